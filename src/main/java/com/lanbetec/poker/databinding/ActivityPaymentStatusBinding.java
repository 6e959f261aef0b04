/*
 * Wraps an inflated payment-status screen by finding fourteen views by id: mostly TextViews, plus
 * one ImageView, one LinearLayout and one Button. The screen code fills and shows these views
 * directly. No variables are bound, so setVariable refuses every id and the other overrides do
 * nothing.
 */
package com.lanbetec.poker.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanbetec.poker.R;

/** Binding for layout/activity_payment_status.xml, as the data binding compiler would write it. */
public class ActivityPaymentStatusBinding extends ViewDataBinding {
    /**
     * The field type decides the cast made on findViewById's result. The view with id ivBack must
     * be a TextView or a subclass of it, or the constructor throws a ClassCastException.
     */
    public final TextView ivBack;
    public final ImageView ivIcon;
    public final TextView tvPaymentStatus;
    public final TextView tvPaymentMessage;
    public final TextView tvAddedAmount;
    public final TextView tvBalance;
    public final TextView tvWalletBalance;
    public final TextView tvTransactionId;
    public final TextView tvTxnDate;
    public final LinearLayout llItem3;
    public final TextView tvQuery1;
    public final TextView tvEmail;
    public final TextView tvQuery2;
    public final Button btnOk;

    public ActivityPaymentStatusBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        ivIcon = root.findViewById(R.id.ivIcon);
        tvPaymentStatus = root.findViewById(R.id.tvPaymentStatus);
        tvPaymentMessage = root.findViewById(R.id.tvPaymentMessage);
        tvAddedAmount = root.findViewById(R.id.tvAddedAmount);
        tvBalance = root.findViewById(R.id.tvBalance);
        tvWalletBalance = root.findViewById(R.id.tvWalletBalance);
        tvTransactionId = root.findViewById(R.id.tvTransactionId);
        tvTxnDate = root.findViewById(R.id.tvTxnDate);
        llItem3 = root.findViewById(R.id.llItem3);
        tvQuery1 = root.findViewById(R.id.tvQuery1);
        tvEmail = root.findViewById(R.id.tvEmail);
        tvQuery2 = root.findViewById(R.id.tvQuery2);
        // All fourteen lookups start from the activity's root, so each id must be present in that
        // view tree for its field to be non-null.
        btnOk = root.findViewById(R.id.btnOk);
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
