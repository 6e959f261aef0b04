/*
 * Wraps an inflated create_user_name view: a username input, a suggestions block with its
 * RecyclerView, three check boxes, cancel and submit buttons, a success text and a progress bar.
 * The static inflate goes through DataBindingUtil, which asks the app mapper for the binding by
 * layout id and so gets this class back. setVariable sends BR.viewModel to setViewModel, which
 * only stores a PersonalDetailsViewModel; no view is updated from it.
 */
package com.lanbetec.poker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbetec.poker.BR;
import com.lanbetec.poker.R;
import com.lanbetec.poker.view.fragments.PersonalDetailsViewModel;

/** Binding for layout/create_user_name.xml, as the data binding compiler would write it. */
public class CreateUserNameBinding extends ViewDataBinding {
    public final LinearLayout inputLayout;
    public final EditText userNameInput;
    public final LinearLayout suggestionsLayout;
    public final TextView suggestionsMessage;
    /**
     * This binding gives the RecyclerView no adapter or layout manager. The code using it must set
     * both before any suggestion appears.
     */
    public final RecyclerView suggestionsRecycler;
    public final Button cancelButton;
    public final Button submitButton;
    public final LinearLayout validationLayout;
    /**
     * Nothing here ties letterCheck, lengthCheck or specialCharCheck to userNameInput; setting
     * their checked state is up to the code that uses this binding.
     */
    public final CheckBox letterCheck;
    public final CheckBox lengthCheck;
    public final CheckBox specialCharCheck;
    public final TextView successLayout;
    public final ProgressBar progressBar;
    private PersonalDetailsViewModel mViewModel;

    public CreateUserNameBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        inputLayout = root.findViewById(R.id.inputLayout);
        userNameInput = root.findViewById(R.id.userNameInput);
        suggestionsLayout = root.findViewById(R.id.suggestionsLayout);
        suggestionsMessage = root.findViewById(R.id.suggestionsMessage);
        suggestionsRecycler = root.findViewById(R.id.suggestionsRecycler);
        cancelButton = root.findViewById(R.id.cancelButton);
        submitButton = root.findViewById(R.id.submitButton);
        validationLayout = root.findViewById(R.id.validationLayout);
        letterCheck = root.findViewById(R.id.letterCheck);
        lengthCheck = root.findViewById(R.id.lengthCheck);
        specialCharCheck = root.findViewById(R.id.specialCharCheck);
        successLayout = root.findViewById(R.id.successLayout);
        progressBar = root.findViewById(R.id.progressBar);
    }

    /**
     * DataBindingUtil.inflate inflates the layout and passes its root to
     * DataBinderMapperImpl.getDataBinder with R.layout.create_user_name, whose case builds this
     * class. With attachToParent false the view is not added to parent, but parent still supplies
     * its layout params.
     */
    public static CreateUserNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.create_user_name, parent, attachToParent);
    }

    public void setViewModel(PersonalDetailsViewModel viewModel) {
        // The model is kept only for getViewModel. Setting a new one, or null, changes no view,
        // since executeBindings is empty.
        mViewModel = viewModel;
    }

    public PersonalDetailsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false. A value of the wrong type under BR.viewModel fails the cast
        // with a ClassCastException.
        if (variableId != BR.viewModel) return false;
        setViewModel((PersonalDetailsViewModel) variable);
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
