/*
 * Holds the term_and_condition layout's web view and its decline and accept buttons, each looked
 * up once when the binding is built. It binds no variables and observes no fields, so each
 * overridden data-binding hook does nothing or returns false.
 */
package com.lanbetec.poker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanbetec.poker.R;

/** Binding for layout/term_and_condition.xml, as the data binding compiler would write it. */
public class TermAndConditionBinding extends ViewDataBinding {
    public final WebView webView;
    public final Button declineButton;
    public final Button acceptButton;

    /**
     * The final 0 is the count of observed local fields; a view missing from root leaves its field
     * null.
     */
    public TermAndConditionBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        webView = root.findViewById(R.id.webView);
        declineButton = root.findViewById(R.id.declineButton);
        acceptButton = root.findViewById(R.id.acceptButton);
    }

    /**
     * With attachToParent true the new root is added to parent; otherwise parent only supplies
     * layout parameters.
     */
    public static TermAndConditionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.term_and_condition, parent, attachToParent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller the variable id was not taken, since this binding has
        // no variables.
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
