/*
 * Wraps an inflated login screen by finding, once, its three inputs, its error text, its progress
 * bar and four more text views by id. The login code reads and drives these views itself. No
 * variables are bound, so setVariable refuses every id and the binding lifecycle overrides do
 * nothing.
 */
package com.lanbetec.poker.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanbetec.poker.R;

/** Binding for layout/activity_login.xml, as the data binding compiler would write it. */
public class ActivityLoginBinding extends ViewDataBinding {
    public final EditText phoneInput;
    public final EditText passwordInput;
    public final EditText refCodeInput;
    public final TextView errorText;
    public final ProgressBar progressBar;
    public final TextView tvGetOTP;
    public final TextView tvLogin;
    public final TextView tvForgetPassword;
    public final TextView tvTerms;

    /**
     * findViewById gives null for an id the layout lacks, so a missing view shows up only when
     * that field is first used.
     */
    public ActivityLoginBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        phoneInput = root.findViewById(R.id.phoneInput);
        passwordInput = root.findViewById(R.id.passwordInput);
        refCodeInput = root.findViewById(R.id.refCodeInput);
        errorText = root.findViewById(R.id.errorText);
        progressBar = root.findViewById(R.id.progressBar);
        tvGetOTP = root.findViewById(R.id.tvGetOTP);
        tvLogin = root.findViewById(R.id.tvLogin);
        tvForgetPassword = root.findViewById(R.id.tvForgetPassword);
        tvTerms = root.findViewById(R.id.tvTerms);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False tells the caller that this layout uses no variable under that id, BR.viewModel
        // included.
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
