/*
 * Resolves a layout resource id to the binding class that wraps an inflated view of that layout,
 * and is the app-side mapper that the androidx DataBinderMapperImpl adds to its merged mapper.
 * DataBindingUtil passes in the layout id and root view, getDataBinder picks a constructor by id,
 * and that binding then looks up its own child views. Ids missing from the switch, the multi-root
 * form, tag lookups and BR names all answer null or 0, which MergedDataBinderMapper takes as not
 * found before it tries its other mappers.
 */
package com.lanbetec.poker;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanbetec.poker.databinding.*;

/**
 * Maps each layout to its binding class, as the data binding compiler's generated mapper does.
 * A new binding adds one case line.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Builds a new binding on every call, with no caching. For example, R.layout.otp_verify with
     * an inflated root gives a fresh OtpVerifyBinding, which finds that root's children at once.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_maintainanace: return new ActivityMaintainanaceBinding(component, view);
            case R.layout.activity_payment_status: return new ActivityPaymentStatusBinding(component, view);
            case R.layout.activity_forget_password: return new ActivityForgetPasswordBinding(component, view);
            case R.layout.activity_mobile_number_verify: return new ActivityMobileNumberVerifyBinding(component, view);
            case R.layout.layout_header: return new LayoutHeaderBinding(component, view);
            case R.layout.activity_aadhar_upload: return new ActivityAadharUploadBinding(component, view);
            case R.layout.fragment_withdraw: return new FragmentWithdrawBinding(component, view);
            case R.layout.otp_verify: return new OtpVerifyBinding(component, view);
            case R.layout.create_user_name: return new CreateUserNameBinding(component, view);
            case R.layout.term_and_condition: return new TermAndConditionBinding(component, view);
            case R.layout.activity_login: return new ActivityLoginBinding(component, view);
            case R.layout.activity_reset_password: return new ActivityResetPasswordBinding(component, view);
            case R.layout.activity_payment: return new ActivityPaymentBinding(component, view);
            case R.layout.fragment_personal_details: return new FragmentPersonalDetailsBinding(component, view);
            case R.layout.fragment_document_verification: return new FragmentDocumentVerificationBinding(component, view);
        }
        // Null for an unknown id lets MergedDataBinderMapper ask its next mapper; if none matches,
        // DataBindingUtil hands null back to its caller.
        return null;
    }

    /**
     * This form receives the several root views of a layout that has more than one root; no layout
     * id is matched here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * For a tag, 0 is the not-found answer, so a lookup of a view by its binding tag gets no
     * layout from this mapper.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
