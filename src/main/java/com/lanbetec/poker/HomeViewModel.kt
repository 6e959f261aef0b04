/*
 * Loads user info through the repository and publishes it as LiveData. The view model first posts
 * a loading state and then posts each value the repository flow emits.
 */
package com.lanbetec.poker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.elastic.apm.android.sdk.instrumentation.a
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.base.BaseViewModel
import com.lanbetec.poker.model.UserInfoModel
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.repository.DataRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HomeViewModel @Inject constructor(private val repository: DataRepository) :
    BaseViewModel() {

    /*User Info*/
    private val _userInfo = MutableLiveData<Resource<BaseResponse<UserInfoModel>>>()
    val userInfo: MutableLiveData<Resource<BaseResponse<UserInfoModel>>> = _userInfo

    fun loadUserInfoData(token: String?) {
        // Each call starts a new coroutine, which is cancelled when the view model is cleared.
        // Overlapping calls both write _userInfo, so the last emission wins. Setting value
        // directly works because viewModelScope runs on the main dispatcher.
        viewModelScope.a {
            _userInfo.value = Resource.LoadingResource()
            repository.loadUserInfoData(token).collect { _userInfo.value = it }
        }
    }

}
