/*
 * Holds the state behind the document verification screens. Each request method sets its own
 * result to a loading Resource, then copies into that same MutableLiveData every Resource the
 * matching DataRepository flow emits. Each public View property is the same object as its private
 * backing field, so a screen observing it sees loading first and then the repository's results in
 * order. The selfie instructions are built here rather than fetched, and are posted through
 * selfieInsResult. The request methods share no state with one another, so they can be called in
 * any order.
 */
package com.lanbetec.poker.view.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.elastic.apm.android.sdk.instrumentation.a
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.base.BaseViewModel
import com.lanbetec.poker.model.AadharKycRequest
import com.lanbetec.poker.model.AadharKycResponse
import com.lanbetec.poker.model.DocumentModel
import com.lanbetec.poker.model.KycDetailsResponse
import com.lanbetec.poker.model.KycStatusResponse
import com.lanbetec.poker.model.PanDetailsResponse
import com.lanbetec.poker.model.SelfieDetailsResponse
import com.lanbetec.poker.model.SelfieInsData
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.repository.DataRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import okhttp3.RequestBody
import org.json.JSONObject

@HiltViewModel
class DocumentVerificationViewModel @Inject constructor(private val repository: DataRepository) :
    BaseViewModel() {

    /**
     * Receives the whole instruction list each time loadSelfieInstructions posts it.
     */
    val selfieInsResult = MutableLiveData<List<SelfieInsData>>()
    /**
     * Kept as a field and never cleared, so it grows with every call to loadSelfieInstructions.
     */
    private val selfieInsList = ArrayList<SelfieInsData>()

    /**
     * Each pair below follows one pattern: a private MutableLiveData written only by one request
     * method, and a public property that refers to the same object for observers.
     */
    private val _kycDocumentsResult: MutableLiveData<Resource<BaseResponse<List<DocumentModel>>>> =
        MutableLiveData()
    val kycDocumentsView: MutableLiveData<Resource<BaseResponse<List<DocumentModel>>>> = _kycDocumentsResult

    private val _kycStatusResult: MutableLiveData<Resource<BaseResponse<KycStatusResponse>>> =
        MutableLiveData()
    val kycStatusView: MutableLiveData<Resource<BaseResponse<KycStatusResponse>>> = _kycStatusResult

    private val _panDetailsResult: MutableLiveData<Resource<BaseResponse<PanDetailsResponse>>> =
        MutableLiveData()
    val panDetailsView: MutableLiveData<Resource<BaseResponse<PanDetailsResponse>>> = _panDetailsResult

    private val _kycDetailsResult: MutableLiveData<Resource<BaseResponse<KycDetailsResponse>>> =
        MutableLiveData()
    val kycDetailsView: MutableLiveData<Resource<BaseResponse<KycDetailsResponse>>> = _kycDetailsResult

    private val _selfieDetailsResult: MutableLiveData<Resource<BaseResponse<SelfieDetailsResponse>>> =
        MutableLiveData()
    val selfieDetailsView: MutableLiveData<Resource<BaseResponse<SelfieDetailsResponse>>> =
        _selfieDetailsResult

    /**
     * The PAN upload result carries a JSONObject payload, while the KYC and selfie upload results
     * below are typed as Any.
     */
    private val _panUploadResult: MutableLiveData<Resource<BaseResponse<JSONObject>>> =
        MutableLiveData()
    val panUploadView: MutableLiveData<Resource<BaseResponse<JSONObject>>> =
        _panUploadResult

    private val _kycUploadResult: MutableLiveData<Resource<BaseResponse<Any>>> =
        MutableLiveData()
    val kycUploadView: MutableLiveData<Resource<BaseResponse<Any>>> = _kycUploadResult

    private val _selfieUploadResult: MutableLiveData<Resource<BaseResponse<Any>>> =
        MutableLiveData()
    val selfieUploadView: MutableLiveData<Resource<BaseResponse<Any>>> = _selfieUploadResult

    private val _aadharKycResult: MutableLiveData<Resource<BaseResponse<AadharKycResponse>>> =
        MutableLiveData()
    val aadharKycView: MutableLiveData<Resource<BaseResponse<AadharKycResponse>>> = _aadharKycResult


    //method to load instructions to take selfie
    fun loadSelfieInstructions() {

        // Four fixed entries are appended in display order. A second call adds four more after the
        // first set, so the posted list then holds eight.
        selfieInsList.add(
            SelfieInsData(
                "The background of photograph should be of light colour."
            )
        )

        // Several points are joined into one string and separated by » marks, so this entry
        // reaches the screen as a single item.
        selfieInsList.add(
            SelfieInsData(
                "Photograph should be captured in proper light. " +
                        "» The photo should capture the full face, " +
                        "front view. The eyes must be open and " +
                        "clearly visible and must not be covered by " +
                        "hairs or eyeglass frames. " +
                        "» There should not be any distracting " +
                        "shadows on the face."
            )
        )
        selfieInsList.add(
            SelfieInsData(
                "The photograph should be in color and " +
                        "should not be blurred."
            )
        )

        selfieInsList.add(
            SelfieInsData(
                "The expression on the face should look " +
                        "natural."
            )
        )

        // postValue delivers the list on the main thread, so this method may be called from
        // another thread. Observers receive the same list object that this class keeps appending
        // to.
        selfieInsResult.postValue(selfieInsList)
    }

    //api call to upload the pan card details
    fun panUploadData(
        token: String?,
        requestBody: RequestBody
    ) {
        viewModelScope.a {
            // Loading is set before collecting, so observers see a loading state first. The result
            // stays loading if the flow completes without emitting.
            _panUploadResult.value = Resource.LoadingResource()
            repository.updatePanDetails(token, requestBody).collect {
                // Each emitted Resource replaces the previous one, and an observer that subscribes
                // later receives only the last one.
                _panUploadResult.value = it
            }
        }
    }

    //api call to upload the kyc details
    fun uploadKycData(
        token: String?,
        requestBody: RequestBody
    ) {
        viewModelScope.a {
            // Same loading-then-collect sequence as panUploadData, written to the KYC upload
            // result.
            _kycUploadResult.value = Resource.LoadingResource()
            repository.uploadKYCDetailsData(token, requestBody).collect {
                _kycUploadResult.value = it
            }
        }
    }

    //api call to upload the selfie details
    fun uploadSelfie(
        token: String?,
        selfieReq: RequestBody
    ) {
        viewModelScope.a {
            // The selfie RequestBody is passed to the repository as given and is not inspected
            // here.
            _selfieUploadResult.value = Resource.LoadingResource()
            repository.updateSelfie(token, selfieReq).collect {
                _selfieUploadResult.value = it
            }
        }
    }

    //api call to do the aadhar kyc
    fun doAadharKyc(
        token: String?,
        aadharKycRequest: AadharKycRequest
    ) {
        viewModelScope.a {
            // The AadharKycRequest is forwarded unchanged, and every Resource from the flow lands
            // in _aadharKycResult.
            _aadharKycResult.value = Resource.LoadingResource()
            repository.loadAadharKycDoc(token, aadharKycRequest).collect {
                _aadharKycResult.value = it
            }
        }
    }

    //api call to get the kyc details
    fun getKYCDetailsData(
        token: String?,
        fetchReq: Boolean
    ) {
        viewModelScope.a {
            _kycDetailsResult.value = Resource.LoadingResource()
            // fetchReq is passed to the repository unchanged; this class never reads it.
            repository.loadKYCDetailsData(token, fetchReq).collect {
                _kycDetailsResult.value = it
            }
        }
    }

    //api call to get kyc documents list
    fun getKYCDocumentList(
        token: String?
    ) {
        viewModelScope.a {
            _kycDocumentsResult.value = Resource.LoadingResource()
            // A new call resets the document list result to loading before the repository's first
            // emission replaces it.
            repository.getKYCDocumentList(token).collect {
                _kycDocumentsResult.value = it
            }
        }
    }


    //api call to get kyc status
    fun getKycStatusData(token: String?) {
        viewModelScope.a {
            _kycStatusResult.value = Resource.LoadingResource()
            // Status results go only to _kycStatusResult, so observers of other results are not
            // notified by this call.
            repository.loadKYCStatus(token).collect {
                _kycStatusResult.value = it
            }
        }
    }

    //api call to get pan details
    fun getPanDetailsData(token: String?) {
        viewModelScope.a {
            _panDetailsResult.value = Resource.LoadingResource()
            // Flows the PAN details into _panDetailsResult, separately from the PAN upload result
            // above.
            repository.loadPanDetailsData(token).collect {
                _panDetailsResult.value = it
            }
        }
    }

    //api call to get selfie details
    fun getSelfieDetailsData(token: String?) {
        viewModelScope.a {
            _selfieDetailsResult.value = Resource.LoadingResource()
            // The selfie details fetch writes only here, separately from the selfie upload result.
            repository.loadSelfieDetailsData(token).collect {
                _selfieDetailsResult.value = it
            }
        }
    }
}
