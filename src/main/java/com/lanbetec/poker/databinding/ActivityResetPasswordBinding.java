/*
 * Wraps an inflated reset-password screen by finding its password field, error text, progress bar
 * and submit text by id, for the screen code to use directly. No variables are bound.
 */
package com.lanbetec.poker.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanbetec.poker.R;

/** Binding for layout/activity_reset_password.xml, as the data binding compiler would write it. */
public class ActivityResetPasswordBinding extends ViewDataBinding {
    public final EditText passwordInput;
    public final TextView errorText;
    public final ProgressBar progressBar;
    public final TextView tvSubmit;

    public ActivityResetPasswordBinding(DataBindingComponent component, View root) {
        // With 0 local fields no observable is ever registered, so onFieldChange is never reached
        // and hasPendingBindings can stay false.
        super(component, root, 0);
        passwordInput = root.findViewById(R.id.passwordInput);
        errorText = root.findViewById(R.id.errorText);
        progressBar = root.findViewById(R.id.progressBar);
        tvSubmit = root.findViewById(R.id.tvSubmit);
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
