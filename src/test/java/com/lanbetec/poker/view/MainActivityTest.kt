/*
 * Starts MainActivity the way the launcher would, using the entry a launcher query finds, and
 * checks its WebView. It checks the page the WebView loads, the script it runs against local
 * storage once the page has finished, and back handling that steps through WebView history before
 * finishing the activity.
 */
package com.lanbetec.poker.view

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(PokerTestRunner::class)
class MainActivityTest {

    @Test
    fun launcherEntryShowsPageWritesStorageAfterFinishAndBackWalksHistory() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single throws unless exactly one launcher entry names MainActivity, so the query also
        // proves the activity is declared as a launcher entry once.
        val entry = app.packageManager.queryIntentActivities(launcher, 0).single { it.activityInfo.name == MainActivity::class.java.name }
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(launcher).setClassName(app, entry.activityInfo.name)).setup().get()
        val view = activity.findViewById<WebView>(R.id.webView)
        assertTrue(view.isShown)
        // By the end of setup the pre-splash view is gone and the WebView is shown.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.preSplash).visibility)
        val web = shadowOf(view)
        val page = "https://www.cardroom.example/nativepoker/#/mobile"
        assertEquals(page, web.lastLoadedUrl)
        assertTrue(view.settings.javaScriptEnabled && view.settings.domStorageEnabled)

        // Robolectric's WebView loads nothing, so the test calls onPageFinished itself. The client
        // then loads a javascript: URL that writes to localStorage, which becomes the last loaded
        // URL.
        web.webViewClient.onPageFinished(view, page)
        assertEquals("javascript:localStorage.setItem(\"lastname\", \"Smith\");", web.lastLoadedUrl)

        web.pushEntryToHistory(page)
        web.pushEntryToHistory("https://www.cardroom.example/nativepoker/#/table")
        // With two history entries, the first back goes back once and keeps the activity open.
        activity.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertEquals(page, view.url)
        assertFalse(activity.isFinishing)
        // With nothing left to go back to, the second back does not call goBack again and finishes
        // the activity.
        activity.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertTrue(activity.isFinishing)
    }
}
