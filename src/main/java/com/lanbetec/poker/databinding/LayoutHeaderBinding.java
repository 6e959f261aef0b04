/*
 * Wraps an included header view by finding its back and title texts. Other bindings, such as
 * ActivityAadharUploadBinding, build it on the included view's root rather than on the whole
 * screen.
 */
package com.lanbetec.poker.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanbetec.poker.R;

/** Binding for layout/layout_header.xml, as the data binding compiler would write it. */
public class LayoutHeaderBinding extends ViewDataBinding {
    public final TextView backButton;
    public final TextView titleText;

    /**
     * root is the header's own view, so both lookups search only inside it. A screen with these
     * same ids elsewhere, as OtpVerifyBinding has, does not mix them up here.
     */
    public LayoutHeaderBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        backButton = root.findViewById(R.id.backButton);
        titleText = root.findViewById(R.id.titleText);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
