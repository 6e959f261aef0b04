/*
 * Wraps an inflated activity_maintainanace screen whose only looked-up view is btnExit. Nothing is
 * bound, so every override returns false or does nothing.
 */
package com.lanbetec.poker.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanbetec.poker.R;

/** Binding for layout/activity_maintainanace.xml, as the data binding compiler would write it. */
public class ActivityMaintainanaceBinding extends ViewDataBinding {
    public final Button btnExit;

    public ActivityMaintainanaceBinding(DataBindingComponent component, View root) {
        // The 0 passed up tells ViewDataBinding that this binding observes no fields, which is why
        // onFieldChange can simply return false.
        super(component, root, 0);
        btnExit = root.findViewById(R.id.btnExit);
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
