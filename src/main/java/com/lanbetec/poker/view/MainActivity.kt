/*
 * Shows a remote web page in a WebView. onCreate clears earlier history and cache, turns on
 * JavaScript and DOM storage, and loads a fixed mobile page. After each page finishes loading, a
 * script writes a value into the page's localStorage. Back steps through the WebView history
 * before leaving the activity.
 */
package com.lanbetec.poker.view

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanbetec.poker.R
import com.lanbetec.poker.base.BaseActivity
import com.lanbetec.poker.utils.DeviceUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : BaseActivity() {

    private lateinit var webView: WebView

    override fun setupViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        DeviceUtils.applyWindowSettings(this)
        DeviceUtils.applyActivitySettings(this)

        webView = findViewById(R.id.webView)
        val baseURL = "https://www.cardroom.example/nativepoker/#/mobile"
        with(webView) {
            clearHistory()
            // Passing true also deletes disk-cached files, so each launch fetches the page again.
            clearCache(true)
            isClickable = false
            isFocusable = false
            isFocusableInTouchMode = false
            with(settings) {
                javaScriptEnabled = true
                setLightTouchEnabled(true)
                builtInZoomControls = false
                setSupportZoom(false)
            }
            // DOM storage must be on for the localStorage write in onPageFinished to work.
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
            loadUrl(baseURL)
            setBackgroundColor(android.graphics.Color.TRANSPARENT)
            // This client replaces the plain one set above, so only it receives page events,
            // including for the first load.
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // This runs after every finished page, including in-page navigation and
                    // reloads.
                    webView.loadUrl("javascript:localStorage.setItem(\"lastname\", \"Smith\");")
                }
            }
        }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
