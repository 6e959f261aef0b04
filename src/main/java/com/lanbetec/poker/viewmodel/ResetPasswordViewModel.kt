/*
 * Sends a ready-built reset request and publishes loading, then each reply, on one LiveData. catch
 * turns a failing flow into a single ErrorResource after whatever was already emitted.
 */
package com.lanbetec.poker.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.elastic.apm.android.sdk.instrumentation.a
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.base.BaseViewModel
import com.lanbetec.poker.model.ChangeForgetPasswordRequest
import com.lanbetec.poker.model.ChangeForgetPasswordResponse
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.repository.DataRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.catch

/**
 * Sets the new password of a forgotten-password reset.
 */
@HiltViewModel
class ResetPasswordViewModel @Inject constructor(private val repository: DataRepository) : BaseViewModel() {

    private val _changePassword = MutableLiveData<Resource<BaseResponse<ChangeForgetPasswordResponse>>>()

    fun changePasswordResult(): LiveData<Resource<BaseResponse<ChangeForgetPasswordResponse>>> = _changePassword

    /**
     * No token is passed, unlike the profile requests.
     */
    fun doChangePassword(request: ChangeForgetPasswordRequest) {
        viewModelScope.a {
            _changePassword.value = Resource.LoadingResource()
            // A second call writes loading over the previous reply on the same stream.
            repository.doChangePassword(request).catch { emit(Resource.ErrorResource()) }.collect { _changePassword.value = it }
        }
    }
}
