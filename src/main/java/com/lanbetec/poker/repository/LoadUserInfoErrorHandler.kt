/*
 * Converts a failed user-info load into a logged "Server Error" entry and a single ErrorResource
 * for the collector.
 */
package com.lanbetec.poker.repository

import android.util.Log
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.UserInfoModel
import com.lanbetec.poker.network.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * It is typed to UserInfoModel responses, so it fits only flows of that Resource type.
 */
class LoadUserInfoErrorHandler : suspend (FlowCollector<Resource<BaseResponse<UserInfoModel>>>, Throwable) -> Unit {
    override suspend fun invoke(
        flow: FlowCollector<Resource<BaseResponse<UserInfoModel>>>,
        exception: Throwable
    ) {
        Log.e(
            "Server Error",
            exception.message.toString()
        )
        flow.emit(Resource.ErrorResource())
    }
}
