package com.lanbetec.poker.repository

import android.util.Log
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.network.Resource
import kotlinx.coroutines.flow.FlowCollector

class UpdateSelfieErrorHandler : suspend (FlowCollector<Resource.Success<BaseResponse<Any>>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource.Success<BaseResponse<Any>>>, error : Throwable){
        // Logs only and emits nothing; a null message logs "null".
        Log.e("Server Error",error.message.toString())
    }
}
