/*
 * Handles a failed KYC document-list request by logging the throwable's message under the tag
 * "Server Error" and emitting one ErrorResource, with no error details, to the flow's collector.
 */
package com.lanbetec.poker.repository

import android.util.Log
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.DocumentModel
import com.lanbetec.poker.network.Resource
import kotlinx.coroutines.flow.FlowCollector

class KycDocumentListErrorHandler : suspend (FlowCollector<Resource<BaseResponse<List<DocumentModel>>>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<BaseResponse<List<DocumentModel>>>>, error : Throwable){
        // Logs the failure, then emits ErrorResource so the collector learns of it.
        Log.e("Server Error",error.message.toString())
        collector.emit(Resource.ErrorResource())
    }
}
