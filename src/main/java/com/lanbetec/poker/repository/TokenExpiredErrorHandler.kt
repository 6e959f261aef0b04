/*
 * Reacts to a failed token-expiry request with a toast or a broadcast chosen by the throwable's
 * type; nothing is emitted to the collector.
 */
package com.lanbetec.poker.repository

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.lanbetec.poker.App
import com.lanbetec.poker.model.TokenExpireModel
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class TokenExpiredErrorHandler : suspend (FlowCollector<Response<TokenExpireModel>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Response<TokenExpireModel>>, error : Throwable){
        val context : Context = App.getContext()
        // A timeout and any other error show the same toast; only UnknownHostException sends a
        // broadcast.
        when( error ) {
            is SocketTimeoutException -> { Toast.makeText( context, "No Internet Connection", Toast.LENGTH_SHORT ).show() }
            is UnknownHostException -> {
                // The intent carries only an action string and names no component or package.
                context.sendBroadcast(Intent("ACTION_MAINTENANCE_REQUIRED"))
            }
            else -> { Toast.makeText( context, "No Internet Connection", Toast.LENGTH_SHORT ).show() }
        }
    }
}
