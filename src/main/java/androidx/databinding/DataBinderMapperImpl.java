package androidx.databinding;

/** The mapper DataBindingUtil loads, which the data binding compiler would generate: it hands on to the app's. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lanbetec.poker.DataBinderMapperImpl());
    }
}
