package com.lanbetec.poker.repository

import android.util.Log
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.PreferNumCallResponse
import com.lanbetec.poker.network.Resource
import kotlinx.coroutines.flow.FlowCollector

class PrefMobToCallErrorHandler : suspend (FlowCollector<Resource.Success<BaseResponse<PreferNumCallResponse>>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource.Success<BaseResponse<PreferNumCallResponse>>>, error : Throwable){
        // Only logs the failure and emits nothing, so the collector gets no value; a null message
        // is logged as "null".
        Log.e("Server Error",error.message.toString())
    }
}
