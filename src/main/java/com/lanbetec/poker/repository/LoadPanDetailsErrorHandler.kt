/*
 * On a failed PAN-details load, records the error in the log and emits a detail-free ErrorResource
 * instead of the exception.
 */
package com.lanbetec.poker.repository

import android.util.Log
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.PanDetailsResponse
import com.lanbetec.poker.network.Resource
import kotlinx.coroutines.flow.FlowCollector

class LoadPanDetailsErrorHandler : suspend (FlowCollector<Resource<BaseResponse<PanDetailsResponse>>>, Throwable) -> Unit {
    override suspend fun invoke(
        flow: FlowCollector<Resource<BaseResponse<PanDetailsResponse>>>,
        exception: Throwable
    ) {
        // Only the message is logged, not the stack trace.
        Log.e(
            "Server Error",
            exception.message.toString()
        )
        flow.emit(Resource.ErrorResource())
    }
}
