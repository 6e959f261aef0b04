/*
 * Runs a document verification flow inside a WebView and reports the outcome to the activity that
 * started it. The link passed in the intent loads in the main WebView, and pages that open new
 * windows get a child WebView driven by PopupWebViewClient. Matching on URLs in the main client
 * decides when to reload the start link and when to finish with RESULT_OK. Callers read the
 * IS_BACK_PRESS extra to tell completion from backing out.
 */
package com.lanbetec.poker.myprofile

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.lanbetec.poker.R
import com.lanbetec.poker.databinding.ActivityAadharUploadBinding
import com.lanbetec.poker.preference.PreferenceManager
import com.lanbetec.poker.utils.DeviceUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AadharUploadActivity : AppCompatActivity() {
    private lateinit var binding : ActivityAadharUploadBinding
    private lateinit var preferences: PreferenceManager
    private val resultIntent = Intent()

    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onActivityResult(it)
    }

    private fun onActivityResult(result: ActivityResult) {
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED, Intent().putExtra("IS_BACK_PRESS", true))
        super.onBackPressed()
        finish()
    }



    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_aadhar_upload)
        DeviceUtils.applyActivitySettings(this)
        DeviceUtils.applyWindowSettings(this)
        binding.lifecycleOwner = this
        preferences= PreferenceManager(this)

        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // If the AADHAR_LINK extra is missing, getStringExtra returns null, and toString turns
        // that into the text "null", which is then loaded.
        val link = intent.getStringExtra("AADHAR_LINK").toString()

        binding.webView.settings.loadWithOverviewMode=true
        binding.webView.settings.useWideViewPort=true

        // Pop-up windows need JavaScript window opening together with multiple-window support,
        // because without setSupportMultipleWindows the onCreateWindow handler below is not
        // called.
        binding.webView.settings.javaScriptCanOpenWindowsAutomatically=true
        binding.webView.settings.loadWithOverviewMode=true
        binding.webView.settings.setSupportMultipleWindows(true);
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.clearHistory()
        binding.webView.clearCache(true)
        binding.webView.webChromeClient = object : WebChromeClient() {
            // A child WebView is created, nested inside the calling view and handed back through
            // the WebViewTransport. sendToTarget then lets the engine load the new window there,
            // and returning true reports that a window was created.
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                val popUpWeb = WebView(this@AadharUploadActivity)
                view.addView(popUpWeb)


                (resultMsg.obj as WebView.WebViewTransport).webView = popUpWeb

                // Set up the new popup WebView
                popUpWeb.settings.javaScriptEnabled = true
                popUpWeb.settings.javaScriptCanOpenWindowsAutomatically = true
                popUpWeb.settings.setSupportMultipleWindows(true)
                popUpWeb.settings.useWideViewPort = true


                // PopupWebViewClient watches the popup's pages and hides this child view after the
                // callback page finishes.
                popUpWeb.webViewClient = PopupWebViewClient(this@AadharUploadActivity, popUpWeb)

                resultMsg.sendToTarget()


                return true
            }
        }






        binding.webView.webViewClient = object : WebViewClient() {
            // Every URL is handled here and true is always returned, so no navigation leaves this
            // WebView.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // When the document callback returns with a code, the main view waits 5 seconds
                // and then reloads the start link instead of showing the callback page.
                if (url.contains("document-fetcher/digilocker/callback/?code")) {
                    lifecycleScope.launch {
                        delay(5000)
                        view.loadUrl(link)

                    }
                    return true
                }else if (url.contains("cashierionic/game/profile/profile/document-verification/kyc/")) {
                    lifecycleScope.launch {
                        setResult(RESULT_OK, Intent().putExtra("IS_BACK_PRESS", false))
                        delay(5000)
                        finish()
                    }
                    return true
                }

                // Any other URL loads in this same view.
                view.loadUrl(url)
                return true
            }

        }
        binding.webView.loadUrl(link)

        binding.header.titleText.text = resources.getString(R.string.kyc)
        // Both this button and onBackPressed finish with RESULT_CANCELED and IS_BACK_PRESS set to
        // true.
        binding.header.backButton.setOnClickListener{
            setResult(RESULT_CANCELED, Intent().putExtra("IS_BACK_PRESS", true))
            finish()
        }

    }
}
