package com.lanbetec.poker.repository

import android.util.Log
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.PreferNumCallResponse
import com.lanbetec.poker.network.Resource
import kotlinx.coroutines.flow.FlowCollector

class PrefMobToCallErrorHandler : suspend (FlowCollector<Resource<BaseResponse<PreferNumCallResponse>>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<BaseResponse<PreferNumCallResponse>>>, error : Throwable){
        // Logs the failure, then emits ErrorResource so the collector learns of it; a null
        // message logs "null".
        Log.e("Server Error",error.message.toString())
        collector.emit(Resource.ErrorResource())
    }
}
