/*
 * Reacts to a failed app-version check according to the exception type, then emits one
 * ErrorResource. A timeout or any other error shows a short toast, while an unknown host sends a
 * broadcast and shows no toast.
 */
package com.lanbetec.poker.repository

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.lanbetec.poker.App
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.AppUpdateModel
import com.lanbetec.poker.network.Resource
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.FlowCollector

class CheckAppVersionErrorHandler : suspend (FlowCollector<Resource<BaseResponse<AppUpdateModel>>>, Throwable) -> Unit {
    override suspend fun invoke(
        flow: FlowCollector<Resource<BaseResponse<AppUpdateModel>>>,
        exception: Throwable
    ) {
        // The context is fetched on each call, and both the toast and the broadcast use it.
        val context: Context = App.getContext()

        when (exception) {
            is SocketTimeoutException -> {
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show()
            }

            is UnknownHostException -> {
                // Broadcast that maintenance is required
                // Implicit broadcast matched by action string alone, so receivers must register
                // this exact action.
                context.sendBroadcast(Intent("ACTION_MAINTENANCE_REQUIRED"))
            }

            else -> {
                // Handle other exceptions
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show()
            }
        }
        // Each branch falls through to here, so collectors get one error value in all three cases.
        flow.emit(Resource.ErrorResource())
    }

}
