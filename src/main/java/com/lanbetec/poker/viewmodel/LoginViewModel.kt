/*
 * Publishes the login OTP reply and the password-login reply, each on its own LiveData with
 * loading first. catch turns a failure upstream into one ErrorResource built with no arguments.
 * Values emitted before the failure have already been delivered, and an exception thrown inside
 * the collect block is not caught by it.
 */
package com.lanbetec.poker.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.elastic.apm.android.sdk.instrumentation.a
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.base.BaseViewModel
import com.lanbetec.poker.model.LoginRequest
import com.lanbetec.poker.model.LoginResponse
import com.lanbetec.poker.model.SignUpSignInRequest
import com.lanbetec.poker.model.SignUpSignInResponse
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.repository.DataRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.catch

/**
 * Asks for the sign-in OTP of a mobile number, with the request filled as the verify screen's
 * resend fills it, or logs in with the mobile number and password.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(private val repository: DataRepository) : BaseViewModel() {

    private val _otp = MutableLiveData<Resource<BaseResponse<SignUpSignInResponse>>>()

    private val _login = MutableLiveData<Resource<BaseResponse<LoginResponse>>>()

    fun otpResult(): LiveData<Resource<BaseResponse<SignUpSignInResponse>>> = _otp

    fun loginResult(): LiveData<Resource<BaseResponse<LoginResponse>>> = _login

    fun getOTP(mobile: String, appCode: String?) {
        // Only mobile and appCode vary. The other values are fixed, with "LOGIN" where the sign-up
        // request sends "SIGNUP".
        val request = SignUpSignInRequest(mobile, "android", false, "", 3, appCode, "LOGIN")
        viewModelScope.a {
            _otp.value = Resource.LoadingResource()
            repository.getOTP(request).catch { emit(Resource.ErrorResource()) }.collect { _otp.value = it }
        }
    }

    fun doLogin(mobile: String, password: String) {
        viewModelScope.a {
            _login.value = Resource.LoadingResource()
            // The mobile number and password go as given, untrimmed.
            repository.doLogin(LoginRequest(mobile, password)).catch { emit(Resource.ErrorResource()) }.collect { _login.value = it }
        }
    }
}
