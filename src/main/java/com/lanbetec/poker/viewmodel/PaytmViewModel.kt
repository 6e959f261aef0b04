/*
 * Publishes the reply to a transaction request and to an order-status request, each on its own
 * LiveData with loading first. catch turns a failing flow into one ErrorResource. No state links
 * the two calls: the caller supplies the order id to sendPaymentStatus and the non-null token to
 * both.
 */
package com.lanbetec.poker.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.elastic.apm.android.sdk.instrumentation.a
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.base.BaseViewModel
import com.lanbetec.poker.model.PaymentDataModel
import com.lanbetec.poker.model.PaymentStatusModel
import com.lanbetec.poker.model.TransactionRequestModel
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.repository.DataRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.catch

/**
 * Starts an add-cash transaction, then asks the status of its order.
 */
@HiltViewModel
class PaytmViewModel @Inject constructor(private val repository: DataRepository) : BaseViewModel() {

    private val _transaction = MutableLiveData<Resource<BaseResponse<PaymentDataModel>>>()
    private val _paymentStatus = MutableLiveData<Resource<BaseResponse<PaymentStatusModel>>>()

    fun transactionResult(): LiveData<Resource<BaseResponse<PaymentDataModel>>> = _transaction

    fun paymentStatusResult(): LiveData<Resource<BaseResponse<PaymentStatusModel>>> = _paymentStatus

    fun doTransaction(token: String, request: TransactionRequestModel) {
        viewModelScope.a {
            _transaction.value = Resource.LoadingResource()
            // Values emitted before a failure stay on the stream, and the ErrorResource follows
            // them.
            repository.doTransaction(token, request).catch { emit(Resource.ErrorResource()) }.collect { _transaction.value = it }
        }
    }

    fun sendPaymentStatus(token: String, orderId: String) {
        viewModelScope.a {
            _paymentStatus.value = Resource.LoadingResource()
            // A status call for another order writes to the same stream, so only the latest reply
            // is held.
            repository.sendPaymentStatus(token, orderId).catch { emit(Resource.ErrorResource()) }.collect { _paymentStatus.value = it }
        }
    }
}
