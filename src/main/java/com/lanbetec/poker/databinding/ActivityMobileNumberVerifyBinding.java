/*
 * Wraps an inflated mobile-number verification screen: message and warning texts, six code fields
 * et1 to et6, a progress bar and action texts are each found once by id. setVariable sends
 * BR.viewModel to setViewModel, which only stores the VerifyMobileViewModel for getViewModel. No
 * view reads that model, because executeBindings is empty, so the screen code has to fill and read
 * the fields itself.
 */
package com.lanbetec.poker.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanbetec.poker.BR;
import com.lanbetec.poker.R;
import com.lanbetec.poker.viewmodel.VerifyMobileViewModel;

/** Binding for layout/activity_mobile_number_verify.xml, as the data binding compiler would write it. */
public class ActivityMobileNumberVerifyBinding extends ViewDataBinding {
    public final TextView tvBack;
    public final TextView tvMessage;
    public final TextView tvChange;
    public final EditText et1;
    public final EditText et2;
    public final EditText et3;
    public final EditText et4;
    public final EditText et5;
    public final EditText et6;
    public final TextView tvVerifyMessage;
    public final ProgressBar progressOTPVerify;
    public final TextView tvOTPVerify;
    public final TextView tvWarningMessage;
    public final TextView tvResend;
    private VerifyMobileViewModel mViewModel;

    public ActivityMobileNumberVerifyBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvBack = root.findViewById(R.id.tvBack);
        tvMessage = root.findViewById(R.id.tvMessage);
        tvChange = root.findViewById(R.id.tvChange);
        // The six code fields are separate views with nothing linking them here. Moving focus from
        // one field to the next, or joining their text into one code, is left to the code that
        // uses this binding.
        et1 = root.findViewById(R.id.et1);
        et2 = root.findViewById(R.id.et2);
        et3 = root.findViewById(R.id.et3);
        et4 = root.findViewById(R.id.et4);
        et5 = root.findViewById(R.id.et5);
        et6 = root.findViewById(R.id.et6);
        tvVerifyMessage = root.findViewById(R.id.tvVerifyMessage);
        progressOTPVerify = root.findViewById(R.id.progressOTPVerify);
        tvOTPVerify = root.findViewById(R.id.tvOTPVerify);
        tvWarningMessage = root.findViewById(R.id.tvWarningMessage);
        tvResend = root.findViewById(R.id.tvResend);
    }

    public void setViewModel(VerifyMobileViewModel viewModel) {
        // The value is stored as given, null included, and nothing else reacts to it.
        mViewModel = viewModel;
    }

    public VerifyMobileViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false. A value under BR.viewModel that is not a
        // VerifyMobileViewModel makes the cast throw a ClassCastException.
        if (variableId != BR.viewModel) return false;
        setViewModel((VerifyMobileViewModel) variable);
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
