/*
 * Holds the results of three repository requests as LiveData. Each request function launches a
 * coroutine in viewModelScope through a and copies every flow emission into its private
 * MutableLiveData. The app-update and initial-data requests post a loading state before
 * collecting. The token check posts none and carries a raw Retrofit Response instead of a
 * Resource.
 */
package com.lanbetec.poker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.elastic.apm.android.sdk.instrumentation.a
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.base.BaseViewModel
import com.lanbetec.poker.model.AppUpdateModel
import com.lanbetec.poker.model.DataModel
import com.lanbetec.poker.model.LoginResponse
import com.lanbetec.poker.model.TokenExpireModel
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.repository.DataRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import retrofit2.Response

@HiltViewModel
class MainViewModel @Inject constructor(private val repository: DataRepository) :
    BaseViewModel() {

    private val _appUpdate = MutableLiveData<Resource<BaseResponse<AppUpdateModel>>>()
    private val _tokenExpire = MutableLiveData<Response<TokenExpireModel>>()
    private val _data = MutableLiveData<Resource<BaseResponse<DataModel>>>()

    private val _login = MutableLiveData<Resource<BaseResponse<LoginResponse>>>()


    /**
     * Read-only views over the backing fields, so observers cannot post values themselves.
     */
    val appUpdateLiveData: LiveData<Resource<BaseResponse<AppUpdateModel>>>
        get() = _appUpdate

    val dataLiveData: LiveData<Resource<BaseResponse<DataModel>>>
        get() = _data

    val tokenExpireLiveData: LiveData<Response<TokenExpireModel>>
        get() = _tokenExpire

    fun isTokenExpired(token: String) {
        viewModelScope.a {
            // Observers get nothing until the first response is emitted, because no loading state
            // is set first.
            repository.isTokenExpired(token).collect {
                _tokenExpire.value = it
            }
        }

    }


    fun checkAppVersion(versionName: String, platform: String) {
        viewModelScope.a {
            _appUpdate.value = Resource.LoadingResource()
            // The repository takes platform first, which is the reverse of this function's
            // parameter order, so swapping these arguments would send the version as the platform.
            repository.checkAppVersion(platform, versionName).collect {
                _appUpdate.value = it
            }
        }
    }


    fun loadAppInitialData() {
        viewModelScope.a {
            _data.value = Resource.LoadingResource()
            // Each call restarts the loading state and adds another collector; earlier collectors
            // keep running until their flows complete.
            repository.loadAppInitialData().collect {
                _data.value = it
            }
        }
    }


}
