package com.lanbetec.poker

import android.content.Context
import android.webkit.JavascriptInterface
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

/**
 * The page's `Android` object. The page posts each event as JSON text through postMessage, and
 * every one reaches observers of message, in order, on the main thread; getFromAndroid gives the
 * page the user's token.
 */
class JsBridge(private val context: Context) {

    val message = MutableLiveData<String>()

    private var token = ""

    fun setToken(token: String) {
        this.token = token
    }

    @JavascriptInterface
    fun postMessage(event: String) = ContextCompat.getMainExecutor(context).execute { message.value = event }

    @JavascriptInterface
    fun getFromAndroid(): String = token
}
