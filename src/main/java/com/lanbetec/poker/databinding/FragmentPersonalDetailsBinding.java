/*
 * Wraps an inflated fragment_personal_details view: name and mobile texts, an email field, a
 * preference check box, old and new password fields, several action texts and a progress bar, each
 * found once by id. The static inflate goes through DataBindingUtil and the app mapper, which maps
 * this layout id back to this class. No variables are bound, so the fragment code sets texts,
 * reads inputs and attaches click listeners itself.
 */
package com.lanbetec.poker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanbetec.poker.R;

/** Binding for layout/fragment_personal_details.xml, as the data binding compiler would write it. */
public class FragmentPersonalDetailsBinding extends ViewDataBinding {
    public final TextView tvName;
    public final TextView tvMobile;
    public final TextView btVerifyMobile;
    public final EditText etEmail;
    public final TextView btVerifyEmail;
    public final CheckBox cbPreferMobile;
    /**
     * The old and new password fields are independent EditTexts. Comparing or validating them is
     * left to the code that handles btChangePassword.
     */
    public final EditText etOldPassword;
    public final EditText etNewPassword;
    public final TextView btChangePassword;
    public final TextView btCreateUserName;
    public final ProgressBar progressBar;

    public FragmentPersonalDetailsBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvName = root.findViewById(R.id.tvName);
        tvMobile = root.findViewById(R.id.tvMobile);
        btVerifyMobile = root.findViewById(R.id.btVerifyMobile);
        etEmail = root.findViewById(R.id.etEmail);
        btVerifyEmail = root.findViewById(R.id.btVerifyEmail);
        // The check box's state is neither saved nor restored by this binding; the fragment code
        // must read it and set it.
        cbPreferMobile = root.findViewById(R.id.cbPreferMobile);
        etOldPassword = root.findViewById(R.id.etOldPassword);
        etNewPassword = root.findViewById(R.id.etNewPassword);
        btChangePassword = root.findViewById(R.id.btChangePassword);
        btCreateUserName = root.findViewById(R.id.btCreateUserName);
        progressBar = root.findViewById(R.id.progressBar);
    }

    /**
     * DataBindingUtil looks up R.layout.fragment_personal_details in the app mapper and gets a new
     * FragmentPersonalDetailsBinding over the inflated root. With attachToParent false, parent
     * only supplies layout params.
     */
    public static FragmentPersonalDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_personal_details, parent, attachToParent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because this layout declares no variable the binding keeps.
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
