/*
 * Watches page loads inside a popup WebView created by AadharUploadActivity and hides that popup
 * after the document callback page finishes loading.
 */
package com.lanbetec.poker.myprofile

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PopupWebViewClient(private val activity: AadharUploadActivity, private val webView: WebView) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Log.e("URL",url.toString())
       // Once the finished URL contains the callback path with a code, the popup is set to GONE 5
       // seconds later on the activity's lifecycleScope. After that, only the main WebView it was
       // added to stays shown.
       if ( url.toString().contains("document-fetcher/digilocker/callback/?code"))
       {
           activity.lifecycleScope.launch {
               delay(5000)
               webView.visibility = View.GONE
           }
       }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }
}
