/*
 * Loads what the withdraw screen needs: the profile, KYC status, IFSC details and saved bank
 * accounts. It also adds an account or makes one the default. Each method writes loading, then
 * each reply its flow emits, to its own LiveData, which keeps only the latest, so overlapping
 * calls of one method share a stream. The token is passed through as given, null included, and no
 * failing flow is caught here.
 */
package com.lanbetec.poker.view.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.elastic.apm.android.sdk.instrumentation.a
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.base.BaseViewModel
import com.lanbetec.poker.model.AddAccountResponse
import com.lanbetec.poker.model.AddBankRequest
import com.lanbetec.poker.model.BankListResponse
import com.lanbetec.poker.model.IfscDetailsResponse
import com.lanbetec.poker.model.KycStatusResponse
import com.lanbetec.poker.model.SetBankDefaultRequest
import com.lanbetec.poker.model.SetDefaultBankResponse
import com.lanbetec.poker.model.UserInfoModel
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.repository.DataRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * WithdrawFragment's requests; each publishes loading, then the reply, on its own stream.
 */
@HiltViewModel
class WithdrawViewModel @Inject constructor(private val repository: DataRepository) :
    BaseViewModel() {

    /**
     * The same repository call as the profile screen's load, published on this view model's own
     * stream.
     */
    private val _personalDetails = MutableLiveData<Resource<BaseResponse<UserInfoModel>>>()
    private val _kycStatus = MutableLiveData<Resource<BaseResponse<KycStatusResponse>>>()
    private val _ifscDetails = MutableLiveData<Resource<BaseResponse<IfscDetailsResponse>>>()
    private val _addAccount = MutableLiveData<Resource<BaseResponse<AddAccountResponse>>>()
    /**
     * The bank-list reply carries an ArrayList of entries.
     */
    private val _bankList = MutableLiveData<Resource<BaseResponse<ArrayList<BankListResponse>>>>()
    private val _setBankDefault = MutableLiveData<Resource<BaseResponse<SetDefaultBankResponse>>>()

    fun personalDetailsResponse(): LiveData<Resource<BaseResponse<UserInfoModel>>> = _personalDetails
    fun kycStatusResponse(): LiveData<Resource<BaseResponse<KycStatusResponse>>> = _kycStatus
    fun ifscDetailsResponse(): LiveData<Resource<BaseResponse<IfscDetailsResponse>>> = _ifscDetails
    fun addAccountResponse(): LiveData<Resource<BaseResponse<AddAccountResponse>>> = _addAccount
    fun bankListResponse(): LiveData<Resource<BaseResponse<ArrayList<BankListResponse>>>> = _bankList
    fun setBankDefaultResponse(): LiveData<Resource<BaseResponse<SetDefaultBankResponse>>> = _setBankDefault

    fun getPersonalDetails(token: String?) {
        viewModelScope.a {
            _personalDetails.value = Resource.LoadingResource()
            repository.loadUserInfoData(token).collect { _personalDetails.value = it }
        }
    }

    fun getKycStatus(token: String?) {
        viewModelScope.a {
            _kycStatus.value = Resource.LoadingResource()
            repository.loadKYCStatus(token).collect { _kycStatus.value = it }
        }
    }

    /**
     * The code goes to the repository as given; nothing here trims or checks it.
     */
    fun getIfscDetails(token: String?, ifscCode: String) {
        viewModelScope.a {
            _ifscDetails.value = Resource.LoadingResource()
            repository.verifyIfscCode(token, ifscCode).collect { _ifscDetails.value = it }
        }
    }

    /**
     * The request is built by the caller, and only its reply is published here.
     */
    fun addBankAccount(token: String?, request: AddBankRequest) {
        viewModelScope.a {
            _addAccount.value = Resource.LoadingResource()
            repository.addAccountNumber(token, request).collect { _addAccount.value = it }
        }
    }

    fun getBankList(token: String?) {
        viewModelScope.a {
            _bankList.value = Resource.LoadingResource()
            repository.loadAddedBankData(token).collect { _bankList.value = it }
        }
    }

    /**
     * A default-setting reply replaces the last one held; the bank list is not reloaded here.
     */
    fun setBankDefault(token: String?, request: SetBankDefaultRequest) {
        viewModelScope.a {
            _setBankDefault.value = Resource.LoadingResource()
            repository.setBankdefault(token, request).collect { _setBankDefault.value = it }
        }
    }
}
