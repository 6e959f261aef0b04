/*
 * Checks application start-up under Robolectric in one pass. It first looks at what App set up
 * before the test body runs, then resets the chat and push clients and calls App.onCreate a second
 * time, so the config assertions see values that this call wrote. It then launches the launcher
 * activity and waits for its first version request. The reset calls must come before onCreate, or
 * the assertions could pass on values left from the first start.
 */
package com.lanbetec.poker

import android.view.View
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import co.elastic.apm.android.sdk.d
import co.elastic.apm.android.sdk.f
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.freshchat.consumer.sdk.FreshchatNotificationConfig
import com.lanbetec.poker.network.Resource
import com.webengage.sdk.android.WebEngage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(PokerTestRunner::class)
class AppTest {

    @Test
    fun startSetsUpServicesAndOpensHome() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, d.application)
        // Only the filter's action is matched, so any registered receiver that handles the
        // maintenance action satisfies this.
        assertTrue(shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction("ACTION_MAINTENANCE_REQUIRED") })
        assertSame(app, App.getContext())
        // The stand-ins keep their state for the whole run: blank it, then start again.
        f.a().n()
        WebEngage.get().user().setDevicePushOptIn(false)
        Freshchat.getInstance(app).init(FreshchatConfig("", ""))
        Freshchat.getInstance(app).setNotificationConfig(FreshchatNotificationConfig())
        (app as App).onCreate()
        assertEquals("sample_app_hybrid", f.current?.serviceName)
        val webEngage = WebEngage.get()
        assertEquals(app.getString(R.string.web_engage_code), webEngage.config?.webEngageKey)
        // Push opt-in was set to false just before onCreate, so this being true shows that
        // onCreate turns it on again.
        assertTrue(webEngage.gaidTracking && webEngage.user().pushOptIn)
        val chat = Freshchat.getInstance(app)
        assertEquals(app.getString(R.string.chat_appid), chat.config?.appId)
        assertEquals(app.getString(R.string.chat_domain), chat.config?.domain)
        assertTrue(chat.notifications!!.soundEnabled)

        // The intent is taken from the manifest, so the next assertion fails if another activity
        // becomes the launcher.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(HomeActivity::class.java.name, launch.component?.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, launch).setup().get()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.preSplash).visibility)
        assertEquals(View.VISIBLE, home.findViewById<WebView>(R.id.webView).visibility)
        assertEquals("HomeActivity", webEngage.analytics().screen)
        // The version check sent the manifest's version name, 1.0, which the stand-in finds current.
        val version = ViewModelProvider(home)[MainViewModel::class.java].appUpdateLiveData
        // The version reply comes back over HTTP off the main thread; awaitUntil keeps idling the
        // main looper until the LiveData moves from loading to Success.
        awaitUntil { version.value is Resource.Success }
        assertEquals(false, version.value!!.data!!.data.updateRequired)
    }
}
