package com.lanbetec.poker.repository

import android.util.Log
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.AadharKycResponse
import com.lanbetec.poker.network.Resource
import kotlinx.coroutines.flow.FlowCollector

class AadharKycDocErrorHandler : suspend (FlowCollector<Resource.Success<BaseResponse<AadharKycResponse>>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource.Success<BaseResponse<AadharKycResponse>>>, error : Throwable){
        // Only logs and emits nothing, so the collector sees no value; a null message prints
        // "null".
        Log.e("Server Error",error.message.toString())
    }
}
