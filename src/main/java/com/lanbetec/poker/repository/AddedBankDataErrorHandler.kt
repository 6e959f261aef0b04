package com.lanbetec.poker.repository

import android.util.Log
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.BankListResponse
import com.lanbetec.poker.network.Resource
import kotlinx.coroutines.flow.FlowCollector

class AddedBankDataErrorHandler : suspend (FlowCollector<Resource.Success<BaseResponse<ArrayList<BankListResponse>>>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource.Success<BaseResponse<ArrayList<BankListResponse>>>>, error : Throwable){
        // Logs only; no list is emitted, not even an empty one, so collectors get nothing.
        Log.e("Server Error",error.message.toString())
    }
}
