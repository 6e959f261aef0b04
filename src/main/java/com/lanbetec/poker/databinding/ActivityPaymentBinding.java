package com.lanbetec.poker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanbetec.poker.R;

/** Binding for layout/activity_payment.xml, as the data binding compiler would write it. */
public class ActivityPaymentBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final TextView errorText;

    public ActivityPaymentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        progressBar = root.findViewById(R.id.progressBar);
        errorText = root.findViewById(R.id.errorText);
    }

    public static ActivityPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_payment, parent, attachToParent);
    }

    public static ActivityPaymentBinding bind(View view) {
        return (ActivityPaymentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_payment);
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
