/*
 * Drives the mobile-number OTP screens by building requests for registration, sending or resending
 * an OTP, verifying an OTP and the forgot-password OTP steps. Each request goes through
 * DataRepository, and each kind of call reports its outcome on its own LiveData. Every network
 * method follows one path: it fills a fresh request, launches in viewModelScope, posts a loading
 * Resource, then forwards each Resource the repository flow emits, turning any upstream exception
 * into an error Resource. Text-change callbacks from the layout store the latest typed values in
 * ObservableFields. The shared resend flag, set through setResendFlag, is read whenever an OTP is
 * requested.
 */
package com.lanbetec.poker.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.base.BaseViewModel
import com.lanbetec.poker.model.ForgetPasswordRequest
import com.lanbetec.poker.model.ForgetPasswordResponse
import com.lanbetec.poker.model.ForgetPasswordVerifyOTPRequest
import com.lanbetec.poker.model.ForgetPasswordVerifyOTPResponse
import com.lanbetec.poker.model.RegisterUserRequest
import com.lanbetec.poker.model.RegisterUserResponse
import com.lanbetec.poker.model.SignUpSignInRequest
import com.lanbetec.poker.model.SignUpSignInResponse
import com.lanbetec.poker.model.VerifyOTPRequest
import com.lanbetec.poker.model.VerifyOTPResponse
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.repository.DataRepository
import com.lanbetec.poker.utils.DeviceUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import java.math.BigInteger
import javax.inject.Inject

/**
 * Hilt supplies the DataRepository through the injected constructor. Because the ViewModel
 * survives configuration changes, the last Resource in each result LiveData is delivered again to
 * a recreated screen when it starts observing.
 */
@HiltViewModel
class VerifyMobileViewModel @Inject constructor(private val repository: DataRepository): BaseViewModel() {

    /**
     * Each request holder is assigned a new object at the top of its method before the launched
     * coroutine reads it, so the code shown never reads these lateinit fields before they are set.
     */
    private lateinit var registerUserRequest : RegisterUserRequest
    private lateinit var verifyOtpRequest : VerifyOTPRequest
    private lateinit var forgetPasswordRequest : ForgetPasswordRequest
    private lateinit var forgetPasswordVerifyOtpRequest : ForgetPasswordVerifyOTPRequest
    private lateinit var signUpSignInRequest : SignUpSignInRequest
    private val emptyResult = MutableLiveData<Any>()
    /**
     * Each result stream holds the latest Resource for its call: loading first, then whatever the
     * repository emits, or an error Resource if the flow throws.
     */
    private val registerUserResult = MutableLiveData<Resource<BaseResponse<RegisterUserResponse>>>()
    private val verifyOtpResult = MutableLiveData<Resource<BaseResponse<VerifyOTPResponse>>>()
    private val forgetPasswordVerifyOtpResult = MutableLiveData<Resource<BaseResponse<ForgetPasswordVerifyOTPResponse>>>()
    private val signUpSignInResult = MutableLiveData<Resource<BaseResponse<SignUpSignInResponse>>>()
    private val forgetPasswordResult = MutableLiveData<Resource<BaseResponse<ForgetPasswordResponse>>>()

    private var textInput : ObservableField<String>? = ObservableField("")

    /**
     * Starts as false. setResendFlag can replace it with a field owned by the screen, or with
     * null, in which case resend is sent as null.
     */
    private var resendFlag : ObservableField<Boolean>? = ObservableField(false)

    /**
     * These start as empty strings and hold the most recent text passed to the matching
     * on...TextChanged callback.
     */
    private var mobileInput : ObservableField<String>? = ObservableField("")
    private var otpInput : ObservableField<String>? = ObservableField("")
    private var codeInput : ObservableField<String>? = ObservableField("")
    private var appCodeInput : ObservableField<String>? = ObservableField("")
    private var referCodeInput : ObservableField<String>? = ObservableField("")
    private var confirmInput : ObservableField<String>? = ObservableField("")




    /**
     * Builds a registration request from the typed mobile, otp and refer code, plus fixed client
     * values and the device id from DeviceUtils, then reports progress and results on
     * registerUserResult. signupCode and source are sent as empty strings.
     */
    fun registerUser(mobile: String?,otp: String?,referCode: String?,appsFlyerId : String ) {
        registerUserRequest = RegisterUserRequest()
        registerUserRequest.url_1 = "https://www1.cardroom.example/"
        registerUserRequest.url_2 = "https://www1.cardroom.example/login"
        registerUserRequest.utmParam = "https://gameapi.cardroom.example/app/"
        registerUserRequest.otp = otp
        registerUserRequest.mobile = mobile
        registerUserRequest.clientName = "Android"
        registerUserRequest.deviceId = DeviceUtils.getDeviceId()
        registerUserRequest.signupCode = ""
        registerUserRequest.appFlyerId = appsFlyerId
        registerUserRequest.source =  ""
        registerUserRequest.referCode = referCode
        registerUserRequest.networkId = 3

        // Loading is posted before collection starts so the screen can show progress. catch only
        // handles exceptions thrown upstream in the repository flow; it emits one ErrorResource in
        // their place, and then collection ends.
        viewModelScope.launch {
            registerUserResult.value = Resource.LoadingResource()
            repository.doUserRegistration(registerUserRequest).catch { emit(Resource.ErrorResource()) }.collect {
                registerUserResult.value = it
            }
        }
    }

    /**
     * Requests an OTP for mobileNo. The resend value is read from resendFlag at the moment of the
     * call, so the flag must be set beforehand for a request to be marked as a resend. appCode and
     * reqFrom pass through unchanged.
     */
    fun resendOtp(mobileNo: String?,appCode: String?,reqFrom: String?) {
        signUpSignInRequest = SignUpSignInRequest()
        signUpSignInRequest.user = mobileNo
        signUpSignInRequest.source = "android"
        signUpSignInRequest.resend = resendFlag?.get()
        signUpSignInRequest.signupCode = ""
        signUpSignInRequest.networkId = 3
        signUpSignInRequest.appCode = appCode
        signUpSignInRequest.reqFrom = reqFrom

        viewModelScope.launch {
            signUpSignInResult.value = Resource.LoadingResource()
            repository.getOTP(signUpSignInRequest).catch { emit(Resource.ErrorResource()) }.collect {
                signUpSignInResult.value = it
            }
        }

    }

    /**
     * Checks an OTP in the forgot-password flow. userId is sent as its decimal string, so
     * BigInteger 1024 becomes "1024". The result goes to forgetPasswordVerifyOtpResult, which is
     * separate from verifyOtpResult, so the two flows never overwrite each other's state.
     */
    fun verifyForgetPasswordOtp(userId: BigInteger, otp: String?) {

        forgetPasswordVerifyOtpRequest = ForgetPasswordVerifyOTPRequest()
        forgetPasswordVerifyOtpRequest.platform = "mobile"
        forgetPasswordVerifyOtpRequest.userId = userId.toString()
        forgetPasswordVerifyOtpRequest.code = otp
        forgetPasswordVerifyOtpRequest.clientName = "Android"

        viewModelScope.launch {
            forgetPasswordVerifyOtpResult.value = Resource.LoadingResource()
            repository.doVerifyForgetPasswordOTP(forgetPasswordVerifyOtpRequest).catch { emit(Resource.ErrorResource()) }.collect {
                forgetPasswordVerifyOtpResult.value = it
            }
        }




    }

    /**
     * Verifies the sign-up or sign-in OTP. Unlike the forgot-password check, this request also
     * carries the device id and networkId.
     */
    fun verifyOtp(userNameFlag: Boolean,userId: BigInteger, otp: String?) {


            verifyOtpRequest = VerifyOTPRequest()
            verifyOtpRequest.platform = "mobile"
            verifyOtpRequest.userId = userId.toString()
            verifyOtpRequest.code = otp
            verifyOtpRequest.deviceId = DeviceUtils.getDeviceId()
            verifyOtpRequest.clientName = "Android"
            verifyOtpRequest.networkId = 3

        viewModelScope.launch {
            verifyOtpResult.value = Resource.LoadingResource()
            repository.doVerifyOTP(verifyOtpRequest).catch { emit(Resource.ErrorResource()) }.collect {
                verifyOtpResult.value = it
            }
        }


    }

    /**
     * Starts the forgot-password flow for userId. As in resendOtp, the resend value comes from
     * resendFlag at call time; the outcome is posted to forgetPasswordResult.
     */
    fun requestOtp(userId: BigInteger,appCode: String?) {
        forgetPasswordRequest = ForgetPasswordRequest()
        forgetPasswordRequest.userId = userId.toString()
        forgetPasswordRequest.platform = "mobile"
        forgetPasswordRequest.resend = resendFlag?.get()
        forgetPasswordRequest.appCode = appCode
        forgetPasswordRequest.clientName = "Android"

        viewModelScope.launch {
            forgetPasswordResult.value = Resource.LoadingResource()
            repository.doForgetPassword(forgetPasswordRequest).catch { emit(Resource.ErrorResource()) }.collect {
                forgetPasswordResult.value = it
            }
        }
    }


    /**
     * Each text callback stores a new ObservableField holding the full current text instead of
     * setting the existing one. The getters below return whichever instance is current when they
     * are called.
     */
    fun onPhoneTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
       mobileInput =  ObservableField(text.toString())
    }

    fun onOtpTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {

       otpInput =  ObservableField(text.toString())

    }

    fun onCodeTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {

       codeInput =  ObservableField(text.toString())

    }

    fun onAppCodeTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {

        appCodeInput =  ObservableField(text.toString())

    }

    fun onReferCodeTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {

        referCodeInput = ObservableField(text.toString())

    }

    fun onConfirmTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {

        confirmInput =  ObservableField(text.toString())

    }

    /**
     * Keeps a reference to the caller's field, not a copy. Later changes the caller makes to that
     * field are therefore seen by resendOtp and requestOtp without calling this again.
     */
    fun setResendFlag(flag: ObservableField<Boolean>?) {
        resendFlag = flag

    }

    /**
     * Returns the field held at the moment of the call. A later text callback stores a new
     * instance rather than updating the one returned here.
     */
    fun getMobileInput(): ObservableField<String>? {
        return this.mobileInput
    }

    fun getOtpInput(): ObservableField<String>? {
        return this.otpInput
    }

    fun getCodeInput(): ObservableField<String>? {
        return this.codeInput
    }

    fun getAppCodeInput(): ObservableField<String>? {
        return this.appCodeInput
    }

    fun getReferCodeInput(): ObservableField<String>? {
        return this.referCodeInput
    }

    fun getConfirmInput(): ObservableField<String>? {
        return this.confirmInput
    }

    /**
     * Returned as read-only LiveData so that only this ViewModel can post values. A new observer
     * immediately receives the last Resource posted, if there is one.
     */
    fun getRegisterUserResult(): LiveData<Resource<BaseResponse<RegisterUserResponse>>> {
        return this.registerUserResult
    }

    fun getSignUpSignInResult(): LiveData<Resource<BaseResponse<SignUpSignInResponse>>> {
        return this.signUpSignInResult
    }

    fun getForgetPasswordResult(): LiveData<Resource<BaseResponse<ForgetPasswordResponse>>> {
        return this.forgetPasswordResult
    }

    fun getForgetPasswordVerifyOtpResult(): LiveData<Resource<BaseResponse<ForgetPasswordVerifyOTPResponse>>> {
        return this.forgetPasswordVerifyOtpResult
    }

    fun getVerifyOtpResult(): LiveData<Resource<BaseResponse<VerifyOTPResponse>>> {
        return this.verifyOtpResult
    }


}
