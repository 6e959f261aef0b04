package androidx.databinding;

/** The binding-adapter component that the data binding compiler would generate; no layout uses an adapter. */
public interface DataBindingComponent {
}
