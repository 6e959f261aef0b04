/*
 * Starts AadharUploadActivity with a link in the AADHAR_LINK extra and calls its WebView clients
 * by hand through Robolectric shadows, which record loaded URLs without fetching them. The
 * WebViewClient loads each overridden URL itself. After a callback URL it reloads the original
 * link, and after a document-verification URL it finishes with RESULT_OK, both only once
 * fiveSecondsPass has run the delay out on the main looper. Back and the header button finish with
 * RESULT_CANCELED. A popup window opens in a child WebView that hides some time after a callback
 * page finishes.
 */
package com.lanbetec.poker.myprofile

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.WebView
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(PokerTestRunner::class)
class AadharUploadActivityTest {
    private val link = "http://127.0.0.1:9/kyc/capture/1001"

    private fun open() = Robolectric.buildActivity(
        AadharUploadActivity::class.java,
        Intent().putExtra("AADHAR_LINK", link)
    ).setup().get()

    /**
     * An extension property, so each test reads the current WebView by id.
     */
    private val AadharUploadActivity.webView get() = findViewById<WebView>(R.id.webView)

    private fun fiveSecondsPass() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

    @Test
    fun loadsLinkReloadsAfterCallbackAndReturnsOkWhenDone() {
        val activity = open()
        val web = shadowOf(activity.webView)
        assertEquals(link, web.lastLoadedUrl)
        val client = web.webViewClient

        // Returning true means the activity took the URL and loaded it into the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://example.org/next"))
        assertEquals("https://example.org/next", web.lastLoadedUrl)
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://example.org/document-fetcher/digilocker/callback/?code=x"))
        // The reload is posted with a delay, so the original link only returns once the looper has
        // advanced.
        fiveSecondsPass()
        assertEquals(link, web.lastLoadedUrl)

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://example.org/cashierionic/game/profile/profile/document-verification/kyc/"))
        fiveSecondsPass()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The getter's default is true, so this fails if the extra is missing as well as if it is
        // true.
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra("IS_BACK_PRESS", true))
    }

    @Test
    fun backAndHeaderButtonCancel() {
        // Each way of leaving runs on a fresh activity, because the first one is already
        // finishing.
        for (leave in listOf<(AadharUploadActivity) -> Unit>(
            { it.onBackPressed() },
            { it.findViewById<View>(R.id.backButton).performClick() }
        )) {
            val activity = open()
            leave(activity)
            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
            // The default is false here, so a missing extra fails the assertion.
            assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("IS_BACK_PRESS", false))
        }
    }

    @Test
    fun popupOpensInChildWebViewThatHidesAfterCallback() {
        val activity = open()
        // WebViewTransport is an inner class of WebView. The message carries it as obj, the way
        // the platform passes it to onCreateWindow.
        val transport = activity.webView.WebViewTransport()
        val message = Message.obtain(Handler(Looper.getMainLooper())).apply { obj = transport }
        // The arguments are not a dialog and a user gesture. A true return means the activity
        // created the window.
        assertTrue(shadowOf(activity.webView).webChromeClient!!.onCreateWindow(activity.webView, false, true, message))
        val popup = activity.webView.getChildAt(0) as WebView
        // The popup has to be placed in the transport for the new window to reach it.
        assertSame(popup, transport.webView)
        assertTrue(popup.settings.javaScriptEnabled)

        shadowOf(popup).webViewClient.onPageFinished(popup, "https://example.org/document-fetcher/digilocker/callback/?code=x")
        assertEquals(View.VISIBLE, popup.visibility)
        fiveSecondsPass()
        // The popup stays visible right after the callback page and hides only when the delay has
        // passed.
        assertEquals(View.GONE, popup.visibility)
    }
}
