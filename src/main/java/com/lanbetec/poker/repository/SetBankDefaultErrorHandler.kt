package com.lanbetec.poker.repository

import android.util.Log
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.SetDefaultBankResponse
import com.lanbetec.poker.network.Resource
import kotlinx.coroutines.flow.FlowCollector

class SetBankDefaultErrorHandler : suspend (FlowCollector<Resource.Success<BaseResponse<SetDefaultBankResponse>>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource.Success<BaseResponse<SetDefaultBankResponse>>>, error : Throwable){
        // Only logs and never emits, so collectors see no value for this failure; a null message
        // prints as "null".
        Log.e("Server Error",error.message.toString())
    }
}
