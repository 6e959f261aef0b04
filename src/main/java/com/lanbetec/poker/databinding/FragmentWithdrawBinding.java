/*
 * Wraps an inflated fragment_withdraw view: a verification-pending block, a bank-entry form with
 * name, account, confirm-account and IFSC fields and a verify image, bank and branch result texts,
 * and a bank-list block with its RecyclerView. Each view is found once in the constructor.
 * setVariable accepts BR.viewModel, but setViewModel drops the value, so the WithdrawViewModel is
 * not kept and no view changes.
 */
package com.lanbetec.poker.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetec.poker.BR;
import com.lanbetec.poker.R;
import com.lanbetec.poker.view.fragments.WithdrawViewModel;

/** Binding for layout/fragment_withdraw.xml, as the data binding compiler would write it. */
public class FragmentWithdrawBinding extends ViewDataBinding {
    public final LinearLayout clVerificationPending;
    public final TextView tvVerificationMessage;
    public final TextView tvClickHere;
    public final LinearLayout clAddBankDetails;
    public final EditText etName;
    public final EditText etAccountNumber;
    /**
     * The account field and the confirm-account field are separate EditTexts, and nothing here
     * compares them; any check that they match belongs to the code using the binding.
     */
    public final EditText etConfirmAccountNumber;
    public final EditText etIfsc;
    public final ImageView btVerify;
    public final TextView tvBankNameLabel;
    public final TextView tvBankName;
    public final TextView tvBranchNameLabel;
    public final TextView tvBranchName;
    public final TextView tvAddBank;
    public final LinearLayout clBankList;
    /**
     * The bank list gets no adapter or layout manager from this binding; the fragment must set
     * both for any rows to show.
     */
    public final RecyclerView rvBankList;
    /**
     * The view with id clAddOtherBankAccount must be a TextView or a subclass, since the field
     * type decides the cast and a LinearLayout there would throw a ClassCastException.
     */
    public final TextView clAddOtherBankAccount;
    public final ProgressBar progressBar;

    public FragmentWithdrawBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        clVerificationPending = root.findViewById(R.id.clVerificationPending);
        tvVerificationMessage = root.findViewById(R.id.tvVerificationMessage);
        tvClickHere = root.findViewById(R.id.tvClickHere);
        clAddBankDetails = root.findViewById(R.id.clAddBankDetails);
        etName = root.findViewById(R.id.etName);
        etAccountNumber = root.findViewById(R.id.etAccountNumber);
        etConfirmAccountNumber = root.findViewById(R.id.etConfirmAccountNumber);
        etIfsc = root.findViewById(R.id.etIfsc);
        btVerify = root.findViewById(R.id.btVerify);
        tvBankNameLabel = root.findViewById(R.id.tvBankNameLabel);
        tvBankName = root.findViewById(R.id.tvBankName);
        tvBranchNameLabel = root.findViewById(R.id.tvBranchNameLabel);
        tvBranchName = root.findViewById(R.id.tvBranchName);
        tvAddBank = root.findViewById(R.id.tvAddBank);
        clBankList = root.findViewById(R.id.clBankList);
        rvBankList = root.findViewById(R.id.rvBankList);
        clAddOtherBankAccount = root.findViewById(R.id.clAddOtherBankAccount);
        progressBar = root.findViewById(R.id.progressBar);
    }

    /**
     * Nothing is stored and there is no getViewModel, so code that needs the model must keep its
     * own reference.
     */
    public void setViewModel(WithdrawViewModel viewModel) {
        // No expression of the layout reads the view model.
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true although setViewModel keeps nothing, so callers see the variable as
        // accepted. A value of the wrong type still fails the cast.
        if (variableId != BR.viewModel) return false;
        setViewModel((WithdrawViewModel) variable);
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
