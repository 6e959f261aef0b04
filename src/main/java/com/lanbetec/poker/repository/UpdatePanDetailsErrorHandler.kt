package com.lanbetec.poker.repository

import android.util.Log
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.network.Resource
import kotlinx.coroutines.flow.FlowCollector
import org.json.c

class UpdatePanDetailsErrorHandler{
    suspend fun FlowCollector<Resource.Success<BaseResponse<c>>>.invoke(error : Throwable){
        // Logs only and never emits, so collectors receive no value here.
        Log.e("Server Error",error.message.toString())
    }
}
