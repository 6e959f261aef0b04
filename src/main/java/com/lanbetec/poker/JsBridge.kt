package com.lanbetec.poker

import android.content.Context
import android.webkit.JavascriptInterface
import androidx.lifecycle.MutableLiveData

/**
 * The page's `Android` object. The page posts each event as JSON text through postMessage, which
 * reaches observers of message on the main thread; getFromAndroid gives the page the user's token.
 */
class JsBridge(context: Context) {

    val message = MutableLiveData<String>()

    private var token = ""

    fun setToken(token: String) {
        this.token = token
    }

    @JavascriptInterface
    fun postMessage(event: String) = message.postValue(event)

    @JavascriptInterface
    fun getFromAndroid(): String = token
}
