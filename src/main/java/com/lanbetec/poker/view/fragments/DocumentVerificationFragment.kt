/*
 * Drives the KYC screen. onViewCreated wires the upload buttons and fires six loads: KYC status,
 * PAN details, selfie details, selfie instructions, document types and KYC details. initViews then
 * observes one LiveData per request, each handed to a handler below. Each upload's handler reloads
 * its own details and the KYC status, so the status line follows every change. Aadhaar KYC takes
 * two steps: the request's reply carries a capture link, which opens AadharUploadActivity, and
 * that activity's RESULT_OK triggers another status load. Every request except the selfie
 * instructions sends the token read from preferences at the moment of the call.
 */
package com.lanbetec.poker.view.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.databinding.FragmentDocumentVerificationBinding
import com.lanbetec.poker.model.AadharKycRequest
import com.lanbetec.poker.model.AadharKycResponse
import com.lanbetec.poker.model.DocumentModel
import com.lanbetec.poker.model.KycDetailsResponse
import com.lanbetec.poker.model.KycStatusResponse
import com.lanbetec.poker.model.PanDetailsResponse
import com.lanbetec.poker.model.SelfieDetailsResponse
import com.lanbetec.poker.myprofile.AadharUploadActivity
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.preference.PreferenceManager
import com.lanbetec.poker.utils.observe
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayOutputStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Document verification: KYC status, PAN details and upload, selfie (instructions, camera,
 * upload), Aadhaar KYC in AadharUploadActivity, and the KYC document upload.
 */
@AndroidEntryPoint
class DocumentVerificationFragment : DocumentVerificationFragmentBase() {

    /**
     * Resolves the view-model store owner once, with no locking, so it must be read from one
     * thread. The store, factory and creation-extras producers below all read this one lazy, so
     * they agree on the owner.
     */
    private val ownerLazy = lazy(
        LazyThreadSafetyMode.NONE,
        DocumentViewModelStoreOwnerSupplier(DocumentFragmentSupplier(this))
    )
    /**
     * Built on first access rather than at construction.
     */
    private val viewModel by ViewModelLazy(
        DocumentVerificationViewModel::class,
        DocumentViewModelStoreSupplier(ownerLazy),
        DocumentViewModelFactorySupplier(this, ownerLazy),
        DocumentCreationExtrasSupplier(null, ownerLazy)
    )
    private lateinit var binding: FragmentDocumentVerificationBinding
    /**
     * Builds a new PreferenceManager on each read. requireContext() throws if the fragment is not
     * attached, so every use must come while it is attached.
     */
    private val preferences get() = PreferenceManager(requireContext())
    /**
     * Read again for each request, so a token stored after the screen opened is still picked up.
     */
    private val token get() = preferences.getString("token")

    /** AadharUploadActivity gives RESULT_OK once the KYC is done: the status is read again. */
    private val aadharLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) viewModel.getKycStatusData(token)
    }

    /** The camera app's picture goes up as a JPEG part. */
    private val selfieLauncher = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap ?: return@registerForActivityResult
        // JPEG quality is 90 out of 100. The bytes are held in memory and sent as a form part
        // named "selfie" with the file name selfie.jpg.
        val jpeg = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("selfie", "selfie.jpg", jpeg.toByteArray().toRequestBody("image/jpeg".toMediaType()))
            .build()
        viewModel.uploadSelfie(token, body)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDocumentVerificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btUploadPan.setOnClickListener {
            // Sends a JSON body with the two keys panNumber and name, both trimmed, so "
            // ABCDE1234F " goes as "ABCDE1234F".
            viewModel.panUploadData(
                token,
                jsonBody("panNumber" to binding.etPanNumber.text.toString().trim(), "name" to binding.etPanName.text.toString().trim())
            )
        }
        // TakePicturePreview takes no input, hence null. A cancelled capture yields a null bitmap,
        // which the callback drops.
        binding.btUploadSelfie.setOnClickListener { selfieLauncher.launch(null) }
        binding.btAadharKyc.setOnClickListener {
            // Sends only the stored user id; the capture link comes back in handleAadharResult.
            viewModel.doAadharKyc(token, AadharKycRequest(preferences.getString("user_id")))
        }
        binding.btUploadKyc.setOnClickListener {
            // documentType is the spinner's selected name, and it stays null until
            // handleDocsTypeResult has given the spinner an adapter.
            viewModel.uploadKycData(
                token,
                jsonBody(
                    "documentType" to binding.spDocumentType.selectedItem?.toString(),
                    "documentNumber" to binding.etDocumentNumber.text.toString().trim()
                )
            )
        }
        viewModel.getKycStatusData(token)
        viewModel.getPanDetailsData(token)
        viewModel.getSelfieDetailsData(token)
        viewModel.loadSelfieInstructions()
        viewModel.getKYCDocumentList(token)
        viewModel.getKYCDetailsData(token, true)
    }

    /** Observed with the fragment's lifecycle, so replies arrive only once the views exist. */
    override fun initViews() {
        observe(viewModel.kycStatusView, KycStatusResultObserver(this))
        observe(viewModel.panDetailsView, PanDetailsResultObserver(this))
        observe(viewModel.panUploadView, PanUpdateResultObserver(this))
        observe(viewModel.selfieDetailsView, SelfieDetailsResultObserver(this))
        observe(viewModel.selfieUploadView, SelfieUploadResultObserver(this))
        observe(viewModel.aadharKycView, AadharResultObserver(this))
        observe(viewModel.kycDocumentsView, DocsTypeResultObserver(this))
        observe(viewModel.kycDetailsView, KycDetailsResultObserver(this))
        observe(viewModel.kycUploadView, KycUpdateResultObserver(this))
        observe(viewModel.selfieInsResult) { list ->
            binding.tvSelfieInstructions.text = list.joinToString("\n") { it.text }
        }
    }

    /**
     * Shows the three verification flags, for example "PAN verified: true, KYC verified: false,
     * selfie verified: false".
     */
    fun handleKycStatusResult(result: Resource<BaseResponse<KycStatusResponse>>) =
        handleOk(result, binding.progressBar) {
            binding.tvKycStatus.text =
                "PAN verified: ${it.data.isPanVerified}, KYC verified: ${it.data.isKycVerified}, selfie verified: ${it.data.isSelfieVerified}"
        }

    fun handlePanDetailsResult(result: Resource<BaseResponse<PanDetailsResponse>>) =
        handleResult(result, binding.progressBar) {
            // The block checks for code 200 itself. Only then are the fields filled and the status
            // shown; any other code shows the server's message instead.
            if (it.code == 200) {
                binding.etPanNumber.setText(it.data.panNumber)
                binding.etPanName.setText(it.data.name)
            }
            binding.tvPanStatus.text = if (it.code == 200) it.data.status else it.message
        }

    fun handlePanUpdateResult(result: Resource<BaseResponse<JSONObject>>) =
        handleOk(result, binding.progressBar) {
            toast(it.message)
            // Reloads the PAN details and the KYC status, so both lines reflect the upload.
            viewModel.getPanDetailsData(token)
            viewModel.getKycStatusData(token)
        }

    fun handleSelfieDetailsResponse(result: Resource<BaseResponse<SelfieDetailsResponse>>) =
        handleResult(result, binding.progressBar) {
            binding.tvSelfieStatus.text = if (it.code == 200) it.data.status else it.message
        }

    fun handleUploadSelfieResponse(result: Resource<BaseResponse<Any>>) =
        handleOk(result, binding.progressBar) {
            toast(it.message)
            viewModel.getSelfieDetailsData(token)
            viewModel.getKycStatusData(token)
        }

    fun handleAadharResult(result: Resource<BaseResponse<AadharKycResponse>>) =
        handleOk(result, binding.progressBar) {
            aadharLauncher.launch(
                Intent(requireContext(), AadharUploadActivity::class.java).putExtra("AADHAR_LINK", it.data.captureLink)
            )
        }

    fun handleDocsTypeResult(result: Resource<BaseResponse<List<DocumentModel>>>) =
        handleOk(result, binding.progressBar) {
            // Replaces the spinner's adapter with the document names, kept in the server's order.
            binding.spDocumentType.adapter =
                ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, it.data.map { doc -> doc.name })
        }

    fun handleKycDetailsResponse(result: Resource<BaseResponse<KycDetailsResponse>>) =
        handleResult(result, binding.progressBar) {
            // For example, a Passport numbered X1234567 with status pending shows "Passport
            // X1234567: pending". Any code other than 200 shows the server's message.
            binding.tvKycDetails.text =
                if (it.code == 200) "${it.data.documentType} ${it.data.documentNumber}: ${it.data.status}" else it.message
        }

    fun handleKycUpdateResult(result: Resource<BaseResponse<Any>>) =
        handleOk(result, binding.progressBar) {
            toast(it.message)
            viewModel.getKYCDetailsData(token, true)
            viewModel.getKycStatusData(token)
        }

    /**
     * Turns the pairs into an application/json request body. A key given twice keeps its last
     * value, as mapOf does.
     */
    private fun jsonBody(vararg fields: Pair<String, String?>): RequestBody =
        JSONObject(mapOf(*fields)).toString().toRequestBody("application/json".toMediaType())
}
