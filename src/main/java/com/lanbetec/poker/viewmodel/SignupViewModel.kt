/*
 * Sends the sign-up OTP request and loads the terms and conditions, each on its own LiveData with
 * loading first. catch turns a failing flow into one ErrorResource, and neither call takes a
 * token.
 */
package com.lanbetec.poker.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.elastic.apm.android.sdk.instrumentation.a
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.base.BaseViewModel
import com.lanbetec.poker.model.PageDescriptionDataModel
import com.lanbetec.poker.model.SignUpSignInRequest
import com.lanbetec.poker.model.SignUpSignInResponse
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.repository.DataRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.catch

/**
 * Asks for the sign-up OTP of a mobile number, with the request filled as the verify screen's
 * resend fills it, and loads the terms and conditions.
 */
@HiltViewModel
class SignupViewModel @Inject constructor(private val repository: DataRepository) : BaseViewModel() {

    private val _otp = MutableLiveData<Resource<BaseResponse<SignUpSignInResponse>>>()

    private val _termAndCondition = MutableLiveData<Resource<BaseResponse<PageDescriptionDataModel>>>()

    fun otpResult(): LiveData<Resource<BaseResponse<SignUpSignInResponse>>> = _otp

    fun termAndConditionResult(): LiveData<Resource<BaseResponse<PageDescriptionDataModel>>> = _termAndCondition

    fun doSignUp(mobile: String, appCode: String?) {
        // The same fixed values as the login OTP request except "SIGNUP", and it goes through
        // repository.doSignUp instead of getOTP.
        val request = SignUpSignInRequest(mobile, "android", false, "", 3, appCode, "SIGNUP")
        viewModelScope.a {
            _otp.value = Resource.LoadingResource()
            repository.doSignUp(request).catch { emit(Resource.ErrorResource()) }.collect { _otp.value = it }
        }
    }

    fun loadTermAndConditionData() {
        viewModelScope.a {
            _termAndCondition.value = Resource.LoadingResource()
            // A reload writes loading over any terms already held, so observers see loading again
            // before the new page.
            repository.loadTermAndConditionData().catch { emit(Resource.ErrorResource()) }.collect { _termAndCondition.value = it }
        }
    }
}
