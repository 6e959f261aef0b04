/*
 * Wraps an inflated activity_aadhar_upload screen by holding a binding for its embedded header and
 * its WebView, which the screen code drives directly. No variables are bound, so setVariable
 * refuses every id and the other overrides do nothing.
 */
package com.lanbetec.poker.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanbetec.poker.R;

/** Binding for layout/activity_aadhar_upload.xml, as the data binding compiler would write it. */
public class ActivityAadharUploadBinding extends ViewDataBinding {
    public final LayoutHeaderBinding header;
    public final WebView webView;

    public ActivityAadharUploadBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The header gets its own LayoutHeaderBinding built on the view with id header, so its
        // lookups search only that subtree; the layout must contain that id, because the nested
        // constructor calls findViewById on it.
        header = new LayoutHeaderBinding(component, root.findViewById(R.id.header));
        webView = root.findViewById(R.id.webView);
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
