package com.lanbetec.poker.view

import android.webkit.WebView
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(PokerTestRunner::class)
class MainActivityTest {

    @Test
    fun loadsPageWritesStorageAfterFinishAndBackWalksHistory() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<WebView>(R.id.webView)
        val web = shadowOf(view)
        val page = "https://www.cardroom.example/nativepoker/#/mobile"
        assertEquals(page, web.lastLoadedUrl)
        assertTrue(view.settings.javaScriptEnabled && view.settings.domStorageEnabled)

        web.webViewClient.onPageFinished(view, page)
        assertEquals("javascript:localStorage.setItem(\"lastname\", \"Smith\");", web.lastLoadedUrl)

        web.pushEntryToHistory(page)
        web.pushEntryToHistory("https://www.cardroom.example/nativepoker/#/table")
        activity.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertEquals(page, view.url)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertTrue(activity.isFinishing)
    }
}
