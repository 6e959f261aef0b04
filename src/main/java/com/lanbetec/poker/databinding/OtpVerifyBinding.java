/*
 * Wraps an inflated otp_verify view by finding nineteen views by id: a back text and a title, six
 * digit fields, resend and verify controls, two LinearLayout blocks, a success image, a status
 * text, close and cancel buttons and a progress bar. The static inflate goes through
 * DataBindingUtil, whose app mapper maps R.layout.otp_verify to this class. No variables are
 * bound, so showing the blocks, counting down the resend timer and reading the digits are all left
 * to the code that uses this binding.
 */
package com.lanbetec.poker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanbetec.poker.R;

/** Binding for layout/otp_verify.xml, as the data binding compiler would write it. */
public class OtpVerifyBinding extends ViewDataBinding {
    /**
     * These use the same ids as LayoutHeaderBinding's fields, but here they are looked up straight
     * from this root, with no nested header binding.
     */
    public final TextView backButton;
    public final TextView titleText;
    public final LinearLayout otpLayout;
    public final TextView otpSentText;
    /**
     * The six digit fields are separate views, and nothing here moves focus between them or joins
     * their text. For a six-digit code the caller reads all six fields in order.
     */
    public final EditText otpDigit1;
    public final EditText otpDigit2;
    public final EditText otpDigit3;
    public final EditText otpDigit4;
    public final EditText otpDigit5;
    public final EditText otpDigit6;
    public final TextView resendTimerText;
    public final TextView resendButton;
    public final Button verifyButton;
    /**
     * The otpLayout and statusLayout blocks are both held so that the caller can switch visibility
     * between the entry state and the status state.
     */
    public final LinearLayout statusLayout;
    public final ImageView successView;
    public final TextView statusMessageText;
    public final Button closeButton;
    public final Button cancelButton;
    public final ProgressBar progressBar;

    public OtpVerifyBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        backButton = root.findViewById(R.id.backButton);
        titleText = root.findViewById(R.id.titleText);
        otpLayout = root.findViewById(R.id.otpLayout);
        otpSentText = root.findViewById(R.id.otpSentText);
        otpDigit1 = root.findViewById(R.id.otpDigit1);
        otpDigit2 = root.findViewById(R.id.otpDigit2);
        otpDigit3 = root.findViewById(R.id.otpDigit3);
        otpDigit4 = root.findViewById(R.id.otpDigit4);
        otpDigit5 = root.findViewById(R.id.otpDigit5);
        otpDigit6 = root.findViewById(R.id.otpDigit6);
        resendTimerText = root.findViewById(R.id.resendTimerText);
        resendButton = root.findViewById(R.id.resendButton);
        verifyButton = root.findViewById(R.id.verifyButton);
        statusLayout = root.findViewById(R.id.statusLayout);
        successView = root.findViewById(R.id.successView);
        statusMessageText = root.findViewById(R.id.statusMessageText);
        closeButton = root.findViewById(R.id.closeButton);
        cancelButton = root.findViewById(R.id.cancelButton);
        progressBar = root.findViewById(R.id.progressBar);
    }

    /**
     * DataBindingUtil.inflate gives the root to DataBinderMapperImpl, whose R.layout.otp_verify
     * case builds this class. With attachToParent false the view is not added to parent.
     */
    public static OtpVerifyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.otp_verify, parent, attachToParent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id gets false.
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
