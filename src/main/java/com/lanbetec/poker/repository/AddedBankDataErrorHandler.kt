/*
 * Handles a failed bank-list request: called as a suspend function with the flow's collector and
 * the throwable, it logs the message and emits one ErrorResource.
 */
package com.lanbetec.poker.repository

import android.util.Log
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.BankListResponse
import com.lanbetec.poker.network.Resource
import kotlinx.coroutines.flow.FlowCollector

class AddedBankDataErrorHandler : suspend (FlowCollector<Resource<BaseResponse<ArrayList<BankListResponse>>>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<BaseResponse<ArrayList<BankListResponse>>>>, error : Throwable){
        // Logs the failure, then emits ErrorResource so the collector learns of it.
        Log.e("Server Error",error.message.toString())
        // The throwable is not passed on, since ErrorResource is built with no arguments.
        collector.emit(Resource.ErrorResource())
    }
}
