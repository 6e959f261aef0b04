package com.lanbetec.poker.repository

import android.util.Log
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.network.Resource
import kotlinx.coroutines.flow.FlowCollector
import org.json.c

class VerifyProMobOtpErrorHandler {
    suspend operator fun invoke(
        flow: FlowCollector<Resource.Success<BaseResponse<c>>>,
        exception: Throwable
    ) {
        // A null message logs as the text "null" rather than throwing.
        Log.e(
            "Server Error",
            exception.message.toString()
        )
    }
}
