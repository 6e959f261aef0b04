/*
 * Wraps an inflated fragment_document_verification view that holds status texts, PAN and document
 * number fields, a document-type spinner, upload texts and a progress bar. The static inflate
 * resolves through DataBindingUtil and the app mapper to this class, and the constructor then
 * finds each child once by id. No variables are bound, so the fragment code fills, reads and
 * listens to these views itself.
 */
package com.lanbetec.poker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanbetec.poker.R;

/** Binding for layout/fragment_document_verification.xml, as the data binding compiler would write it. */
public class FragmentDocumentVerificationBinding extends ViewDataBinding {
    public final TextView tvKycStatus;
    public final TextView tvPanStatus;
    public final EditText etPanNumber;
    public final EditText etPanName;
    /**
     * The upload controls are held as TextViews, so the views with these ids must be TextViews or
     * subclasses, or the cast in the constructor throws.
     */
    public final TextView btUploadPan;
    public final TextView tvSelfieStatus;
    public final TextView tvSelfieInstructions;
    public final TextView btUploadSelfie;
    public final TextView btAadharKyc;
    public final TextView tvKycDetails;
    /**
     * This binding gives the Spinner no adapter; its entries and the selection listener come from
     * the code that uses it.
     */
    public final Spinner spDocumentType;
    public final EditText etDocumentNumber;
    public final TextView btUploadKyc;
    public final ProgressBar progressBar;

    public FragmentDocumentVerificationBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvKycStatus = root.findViewById(R.id.tvKycStatus);
        tvPanStatus = root.findViewById(R.id.tvPanStatus);
        etPanNumber = root.findViewById(R.id.etPanNumber);
        etPanName = root.findViewById(R.id.etPanName);
        btUploadPan = root.findViewById(R.id.btUploadPan);
        tvSelfieStatus = root.findViewById(R.id.tvSelfieStatus);
        tvSelfieInstructions = root.findViewById(R.id.tvSelfieInstructions);
        btUploadSelfie = root.findViewById(R.id.btUploadSelfie);
        btAadharKyc = root.findViewById(R.id.btAadharKyc);
        tvKycDetails = root.findViewById(R.id.tvKycDetails);
        spDocumentType = root.findViewById(R.id.spDocumentType);
        etDocumentNumber = root.findViewById(R.id.etDocumentNumber);
        btUploadKyc = root.findViewById(R.id.btUploadKyc);
        progressBar = root.findViewById(R.id.progressBar);
    }

    /**
     * The layout id passed here makes the app mapper's switch build this class. attachToParent
     * false leaves attaching the view to the fragment system, while parent still sizes the root's
     * layout params.
     */
    public static FragmentDocumentVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_document_verification, parent, attachToParent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id, BR.viewModel included, gets false and nothing is
        // stored.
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
