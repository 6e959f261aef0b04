package com.lanbetec.poker.repository

import android.util.Log
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.BankListResponse
import com.lanbetec.poker.network.Resource
import kotlinx.coroutines.flow.FlowCollector

class AddedBankDataErrorHandler{
    suspend fun FlowCollector<Resource.Success<BaseResponse<ArrayList<BankListResponse>>>>.invoke(error : Throwable){
        // Logs only; no list is emitted, not even an empty one, so collectors get nothing.
        Log.e("Server Error",error.message.toString())
    }
}
