/*
 * Wraps an inflated payment screen by finding only its progress bar and error text. No other view
 * of the layout is reachable through this binding, and no variables are bound.
 */
package com.lanbetec.poker.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanbetec.poker.R;

/** Binding for layout/activity_payment.xml, as the data binding compiler would write it. */
public class ActivityPaymentBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final TextView errorText;

    public ActivityPaymentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // These lookups run only once, here. If the layout lacks progressBar or errorText, that
        // field stays null.
        progressBar = root.findViewById(R.id.progressBar);
        errorText = root.findViewById(R.id.errorText);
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
