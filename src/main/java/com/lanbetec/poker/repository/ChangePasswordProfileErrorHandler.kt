/*
 * Handles a failed password-change request by logging it and emitting an ErrorResource that
 * carries no detail.
 */
package com.lanbetec.poker.repository

import android.util.Log
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.network.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * It has the same shape as the action that Flow.catch takes, so an instance can be passed there.
 */
class ChangePasswordProfileErrorHandler : suspend (FlowCollector<Resource<BaseResponse<Any>>>, Throwable) -> Unit {
    override suspend fun invoke(
        flow: FlowCollector<Resource<BaseResponse<Any>>>,
        exception: Throwable
    ) {
        Log.e(
            "Server Error",
            exception.message.toString()
        )
        flow.emit(Resource.ErrorResource())
    }
}
