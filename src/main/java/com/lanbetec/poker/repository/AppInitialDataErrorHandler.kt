/*
 * Reacts to a failed initial-data request by telling the user or the app, then emits one
 * ErrorResource to the collector; the throwable's type picks the reaction.
 */
package com.lanbetec.poker.repository

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.lanbetec.poker.App
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.model.DataModel
import com.lanbetec.poker.network.Resource
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.FlowCollector

class AppInitialDataErrorHandler : suspend (FlowCollector<Resource<BaseResponse<DataModel>>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<BaseResponse<DataModel>>>, error : Throwable){
        // Toast.show needs a thread with a Looper, so this handler must run on one, such as the
        // main thread.
        val context : Context = App.getContext()
        // Timeouts and any other error show the same toast; only UnknownHostException sends a
        // broadcast instead.
        when( error ) {
            is SocketTimeoutException -> { Toast.makeText( context, "No Internet Connection", Toast.LENGTH_SHORT ).show() }
            is UnknownHostException -> {
                // Goes out by action string alone; every branch then emits ErrorResource.
                context.sendBroadcast(Intent("ACTION_MAINTENANCE_REQUIRED"))
            }
            else -> { Toast.makeText( context, "No Internet Connection", Toast.LENGTH_SHORT ).show() }
        }
        collector.emit(Resource.ErrorResource())
    }
}
