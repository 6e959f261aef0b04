package com.lanbetec.poker.repository

import android.util.Log
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.network.Resource
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class UpdatePanDetailsErrorHandler : suspend (FlowCollector<Resource<BaseResponse<JSONObject>>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<BaseResponse<JSONObject>>>, error : Throwable){
        // Logs the failure, then emits ErrorResource so the collector learns of it.
        Log.e("Server Error",error.message.toString())
        collector.emit(Resource.ErrorResource())
    }
}
