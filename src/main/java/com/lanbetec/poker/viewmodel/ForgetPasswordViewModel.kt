package com.lanbetec.poker.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.elastic.apm.android.sdk.instrumentation.a
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.base.BaseViewModel
import com.lanbetec.poker.model.DetectUserRequest
import com.lanbetec.poker.model.DetectUserResponse
import com.lanbetec.poker.model.ForgetPasswordRequest
import com.lanbetec.poker.model.ForgetPasswordResponse
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.repository.DataRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigInteger
import javax.inject.Inject
import kotlinx.coroutines.flow.catch

/**
 * Forgotten password: sendOtp detects the user from the typed input, then detectUser sends the
 * reset OTP.
 */
@HiltViewModel
class ForgetPasswordViewModel @Inject constructor(private val repository: DataRepository) :
    BaseViewModel() {

    private val _detectUser = MutableLiveData<Resource<BaseResponse<DetectUserResponse>>>()
    private val _sendOtp = MutableLiveData<Resource<BaseResponse<ForgetPasswordResponse>>>()
    private val mobile = ObservableField("")

    fun detectUserResult(): LiveData<Resource<BaseResponse<DetectUserResponse>>> = _detectUser

    fun sendOtpResult(): LiveData<Resource<BaseResponse<ForgetPasswordResponse>>> = _sendOtp

    /** The phone field's text: the binding keeps it in step with the field. */
    fun mobileNumber(): ObservableField<String> = mobile

    /** Detects the user typed in mobileNumber(); the reply comes on detectUserResult. */
    fun sendOtp() {
        viewModelScope.a {
            _detectUser.value = Resource.LoadingResource()
            repository.doUserDetect(DetectUserRequest(mobile.get())).catch { emit(Resource.ErrorResource()) }.collect {
                _detectUser.value = it
            }
        }
    }

    /**
     * Sends the reset OTP to the detected user; the reply comes on sendOtpResult. The device id goes
     * as appCode, as the resend on the verify screen sends it; the typed input is already in
     * mobileNumber().
     */
    fun detectUser(userId: BigInteger, deviceId: String?, input: String) {
        val request = ForgetPasswordRequest(userId.toString(), "mobile", false, deviceId, "Android")
        viewModelScope.a {
            _sendOtp.value = Resource.LoadingResource()
            repository.doForgetPassword(request).catch { emit(Resource.ErrorResource()) }.collect {
                _sendOtp.value = it
            }
        }
    }
}
