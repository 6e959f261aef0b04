/*
 * Backs the profile screen with one LiveData stream per request. Each method writes a loading
 * value to its stream, then every value the repository flow emits, so observers see the newest.
 * Seven streams are made once and live as long as the view model; the user-name stream is replaced
 * on each userNameResult call. These flows have no catch here.
 */
package com.lanbetec.poker.view.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.elastic.apm.android.sdk.instrumentation.a
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.base.BaseViewModel
import com.lanbetec.poker.model.PreferNumCallRequest
import com.lanbetec.poker.model.PreferNumCallResponse
import com.lanbetec.poker.model.ProfileChangePasswordRequest
import com.lanbetec.poker.model.ProfileVerifyEmailOTPRequest
import com.lanbetec.poker.model.ProfileVerifyMobOTPRequest
import com.lanbetec.poker.model.UpdateUserNameRequest
import com.lanbetec.poker.model.UserInfoModel
import com.lanbetec.poker.model.VerifyEmailRequest
import com.lanbetec.poker.model.VerifyEmailResponse
import com.lanbetec.poker.model.VerifyProMobNoRequest
import com.lanbetec.poker.model.VerifyProMobNoResponse
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.repository.DataRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.json.JSONObject

/**
 * Profile details and their edits, for PersonalDetailsFragment and its two bottom sheets. Each
 * request publishes loading, then the reply, on its own stream.
 */
@HiltViewModel
class PersonalDetailsViewModel @Inject constructor(private val repository: DataRepository) :
    BaseViewModel() {

    /**
     * Each stream holds only its latest value, so a second call of the same method overwrites the
     * first call's loading and replies.
     */
    private val _profileDetails = MutableLiveData<Resource<BaseResponse<UserInfoModel>>>()
    private val _verifyEmail = MutableLiveData<Resource<BaseResponse<VerifyEmailResponse>>>()
    private val _verifyMobNo = MutableLiveData<Resource<BaseResponse<VerifyProMobNoResponse>>>()
    private val _preferNumCall = MutableLiveData<Resource<BaseResponse<PreferNumCallResponse>>>()
    private val _changePassword = MutableLiveData<Resource<BaseResponse<Any>>>()
    /**
     * A var so userNameResult can swap in a fresh stream. The initial one is never returned, so an
     * update sent before any userNameResult call reaches no observer.
     */
    private var _userName = MutableLiveData<Resource<BaseResponse<Any>>>()
    /**
     * Made once, so a sheet that starts observing later receives the last result held here, since
     * LiveData hands its current value to new observers.
     */
    private val _verifyOtp = MutableLiveData<Resource<BaseResponse<JSONObject>>>()
    private val _verifyEmailOtp = MutableLiveData<Resource<BaseResponse<JSONObject>>>()

    fun profileDetailsResult(): LiveData<Resource<BaseResponse<UserInfoModel>>> = _profileDetails
    fun verifyEmailResult(): LiveData<Resource<BaseResponse<VerifyEmailResponse>>> = _verifyEmail
    fun verifyMobNoResult(): LiveData<Resource<BaseResponse<VerifyProMobNoResponse>>> = _verifyMobNo
    fun preferNumCallResult(): LiveData<Resource<BaseResponse<PreferNumCallResponse>>> = _preferNumCall
    fun changePasswordResult(): LiveData<Resource<BaseResponse<Any>>> = _changePassword
    /** A new stream for each sheet that asks, so a sheet opened again waits for its own reply. */
    fun userNameResult(): LiveData<Resource<BaseResponse<Any>>> = MutableLiveData<Resource<BaseResponse<Any>>>().also { _userName = it }
    fun verifyOtpResult(): LiveData<Resource<BaseResponse<JSONObject>>> = _verifyOtp
    fun verifyEmailOtpResult(): LiveData<Resource<BaseResponse<JSONObject>>> = _verifyEmailOtp

    fun loadUserInfoData(token: String?) {
        viewModelScope.a {
            // Loading is written before collection starts, so observers see it ahead of any reply.
            // The methods below follow the same order.
            _profileDetails.value = Resource.LoadingResource()
            repository.loadUserInfoData(token).collect { _profileDetails.value = it }
        }
    }

    /** Sends an OTP to the email address. */
    fun verifyEmail(token: String?, request: VerifyEmailRequest) {
        viewModelScope.a {
            _verifyEmail.value = Resource.LoadingResource()
            repository.verifyUserEmail(token, request).collect { _verifyEmail.value = it }
        }
    }

    /** Sends an OTP to the mobile number. */
    fun verifyMobNo(token: String?, request: VerifyProMobNoRequest) {
        viewModelScope.a {
            _verifyMobNo.value = Resource.LoadingResource()
            repository.verifyProfileMobNo(token, request).collect { _verifyMobNo.value = it }
        }
    }

    fun prefMobToCall(token: String?, request: PreferNumCallRequest) {
        viewModelScope.a {
            _preferNumCall.value = Resource.LoadingResource()
            repository.prefMobToCall(token, request).collect { _preferNumCall.value = it }
        }
    }

    fun changePasswordProfile(token: String?, request: ProfileChangePasswordRequest) {
        viewModelScope.a {
            _changePassword.value = Resource.LoadingResource()
            repository.changePasswordProfile(token, request).collect { _changePassword.value = it }
        }
    }

    fun updateUserName(token: String?, request: UpdateUserNameRequest) {
        // The stream is captured before the block. Replies then go to the stream current at this
        // call, even if userNameResult swaps in another before they arrive.
        val result = _userName
        viewModelScope.a {
            result.value = Resource.LoadingResource()
            repository.updateUserName(token, request).collect { result.value = it }
        }
    }

    /** Checks the OTP sent to the mobile number. */
    fun verifyOtp(token: String?, mobile: String?, otp: Int) {
        viewModelScope.a {
            _verifyOtp.value = Resource.LoadingResource()
            repository.verifyProMobOTP(token, ProfileVerifyMobOTPRequest(mobile, otp)).collect {
                _verifyOtp.value = it
            }
        }
    }

    /** Checks the OTP sent to the email address. */
    fun verifyEmailOtp(token: String?, email: String?, otp: Int) {
        viewModelScope.a {
            _verifyEmailOtp.value = Resource.LoadingResource()
            repository.verifyProEmailOTP(token, ProfileVerifyEmailOTPRequest(email, otp)).collect {
                _verifyEmailOtp.value = it
            }
        }
    }
}
