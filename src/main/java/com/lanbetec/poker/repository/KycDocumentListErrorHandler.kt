package com.lanbetec.poker.repository

import android.util.Log
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.DocumentModel
import com.lanbetec.poker.network.Resource
import kotlinx.coroutines.flow.FlowCollector

class KycDocumentListErrorHandler : suspend (FlowCollector<Resource.Success<BaseResponse<List<DocumentModel>>>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource.Success<BaseResponse<List<DocumentModel>>>>, error : Throwable){
        // Logs only; no item is emitted, so collectors get no list, not even an empty one.
        Log.e("Server Error",error.message.toString())
    }
}
