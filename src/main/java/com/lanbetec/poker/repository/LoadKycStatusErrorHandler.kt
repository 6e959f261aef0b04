/*
 * Logs a failed KYC-status request and replaces the thrown exception with an ErrorResource emitted
 * to the flow's collector.
 */
package com.lanbetec.poker.repository

import android.util.Log
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.KycStatusResponse
import com.lanbetec.poker.network.Resource
import kotlinx.coroutines.flow.FlowCollector

class LoadKycStatusErrorHandler : suspend (FlowCollector<Resource<BaseResponse<KycStatusResponse>>>, Throwable) -> Unit {
    override suspend fun invoke(
        flow: FlowCollector<Resource<BaseResponse<KycStatusResponse>>>,
        exception: Throwable
    ) {
        // exception.message is nullable, and toString() turns a null message into "null" instead
        // of failing.
        Log.e(
            "Server Error",
            exception.message.toString()
        )
        flow.emit(Resource.ErrorResource())
    }
}
