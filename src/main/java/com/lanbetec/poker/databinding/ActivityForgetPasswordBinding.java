/*
 * Wraps an inflated forget-password screen. The constructor finds each named child once, and
 * setViewModel stores the view model and wires typing in the phone field into it. Data moves only
 * from the field into the view model: executeBindings is empty and no field is observed, so
 * nothing written to mobileNumber reaches phoneInput.
 */
package com.lanbetec.poker.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.lanbetec.poker.BR;
import com.lanbetec.poker.R;
import com.lanbetec.poker.viewmodel.ForgetPasswordViewModel;

/** Binding for layout/activity_forget_password.xml, as the data binding compiler would write it. */
public class ActivityForgetPasswordBinding extends ViewDataBinding {
    public final TextView tvBack;
    public final EditText phoneInput;
    public final TextView errorText;
    public final ProgressBar progressBar;
    public final TextView tvGetOTP;
    public final TextView tvSignUp;
    private ForgetPasswordViewModel mViewModel;

    public ActivityForgetPasswordBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvBack = root.findViewById(R.id.tvBack);
        phoneInput = root.findViewById(R.id.phoneInput);
        errorText = root.findViewById(R.id.errorText);
        progressBar = root.findViewById(R.id.progressBar);
        tvGetOTP = root.findViewById(R.id.tvGetOTP);
        tvSignUp = root.findViewById(R.id.tvSignUp);
    }

    /**
     * Each text change calls the listener, which copies the whole field as a String into the
     * object mobileNumber() returns. Typing a fifth digit sends all five digits, not only the new
     * one. The adapter removes any watcher it attached before, so a second call leaves one
     * watcher, bound to the newer view model.
     */
    public void setViewModel(ForgetPasswordViewModel viewModel) {
        mViewModel = viewModel;
        // The layout's two-way binding of the phone field's text to viewModel.mobileNumber.
        TextViewBindingAdapter.setTextWatcher(phoneInput, null, null, null,
                () -> viewModel.mobileNumber().set(TextViewBindingAdapter.getTextString(phoneInput)));
    }

    public ForgetPasswordViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than BR.viewModel (1) gets false. A value of another type under that id
        // fails the cast with a ClassCastException.
        if (variableId != BR.viewModel) return false;
        setViewModel((ForgetPasswordViewModel) variable);
        return true;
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
