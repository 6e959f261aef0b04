package com.lanbetec.poker.repository

import android.util.Log
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.network.Resource
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class UpdatePanDetailsErrorHandler : suspend (FlowCollector<Resource.Success<BaseResponse<JSONObject>>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource.Success<BaseResponse<JSONObject>>>, error : Throwable){
        // Logs only and never emits, so collectors receive no value here.
        Log.e("Server Error",error.message.toString())
    }
}
