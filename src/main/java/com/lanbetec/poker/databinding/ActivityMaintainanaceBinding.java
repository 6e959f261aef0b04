package com.lanbetec.poker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanbetec.poker.R;

/** Binding for layout/activity_maintainanace.xml, as the data binding compiler would write it. */
public class ActivityMaintainanaceBinding extends ViewDataBinding {
    public final Button btnExit;

    public ActivityMaintainanaceBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        btnExit = root.findViewById(R.id.btnExit);
    }

    public static ActivityMaintainanaceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMaintainanaceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_maintainanace, parent, attachToParent);
    }

    public static ActivityMaintainanaceBinding bind(View view) {
        return (ActivityMaintainanaceBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_maintainanace);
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
