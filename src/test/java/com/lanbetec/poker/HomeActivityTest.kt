/*
 * Drives HomeActivity through its WebView. Each test launches it with a token stored under
 * "token", then plays the page's part by calling the JsBridge registered as "Android" or the
 * WebViewClient callbacks directly. post() idles the main looper after each message because the
 * bridge's work is only handled there. next() pops one started intent per call, so null means
 * nothing more was started. Network, biometric, back-press and user-info tests reach the system
 * through Robolectric shadows, and reach the API server the runner started through awaitUntil.
 */
package com.lanbetec.poker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.hardware.biometrics.BiometricPrompt
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.os.Vibrator
import android.provider.Settings
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.freshchat.consumer.sdk.Freshchat
import com.lanbetec.poker.myprofile.MyProfileActivity
import com.lanbetec.poker.preference.PreferenceManager
import com.lanbetec.poker.view.LoginActivity
import com.lanbetec.poker.view.PaymentActivity
import java.security.Permission
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(PokerTestRunner::class)
class HomeActivityTest {

    /**
     * A getter, so each read returns the application Robolectric created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The exact URL the activity must load first; the bridge tests treat it as the app page, and
     * relaunch must return to it.
     */
    private val appPage = "https://www1.acmecards.example/app/v1/#/mobile"

    /**
     * The token is written before setup() because the first page load already hands it to the
     * bridge, as the stored-token test checks.
     */
    private fun launch(token: String = "tok-home"): ActivityController<HomeActivity> {
        PreferenceManager(app).putString("token", token)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        return Robolectric.buildActivity(HomeActivity::class.java).setup()
    }

    private fun webView(activity: HomeActivity) = activity.findViewById<WebView>(R.id.webView)

    /** What the page does: window.Android.postMessage(json). */
    private fun post(activity: HomeActivity, json: String) {
        (shadowOf(webView(activity)).getJavascriptInterface("Android") as JsBridge).postMessage(json)
        // Without this idle the message is not handled yet, and every following next() would
        // return null.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * nextStartedActivity removes the intent it returns, so repeated calls walk through the
     * started intents one by one.
     */
    private fun next(activity: HomeActivity): Intent? = shadowOf(activity).nextStartedActivity

    /**
     * A minimal main-frame GET with a gesture; only the URL changes between the calls of
     * shouldOverrideUrlLoading.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun loadsAppPageWithStoredTokenAndHidesSplashWhenFinished() {
        val activity = launch("tok-stored").get()
        val view = webView(activity)
        val web = shadowOf(view)
        assertEquals(appPage, web.lastLoadedUrl)
        assertEquals("tok-stored", (web.getJavascriptInterface("Android") as JsBridge).getFromAndroid())
        web.webViewClient.onPageStarted(view, appPage, null)
        // onPageStarted on the app page injects a script that copies the bridge's token into the
        // page's localStorage.
        assertTrue(web.lastEvaluatedJavascript.contains("localStorage.setItem('token', Android.getFromAndroid())"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.preSplash).visibility)
        // The splash stays visible through onPageStarted and is hidden only once onPageFinished
        // reports the page.
        web.webViewClient.onPageFinished(view, appPage)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.preSplash).visibility)
    }

    @Test
    fun bridgeOnlyOnAppPagesAndLinksGoToDialerAndMail() {
        val activity = launch().get()
        val view = webView(activity)
        val web = shadowOf(view)
        val bridge = web.getJavascriptInterface("Android") as JsBridge
        val other = "https://elsewhere.example/page"
        // False lets the WebView load the off-site page itself, and the bridge is already removed
        // at this point, as the null lookup shows.
        assertFalse(web.webViewClient.shouldOverrideUrlLoading(view, request(other)))
        assertNull(web.getJavascriptInterface("Android"))
        view.loadUrl(other)
        web.webViewClient.onPageStarted(view, other, null)
        assertNull(web.getJavascriptInterface("Android"))
        // A message sent through the old bridge reference while off-site is ignored: no activity
        // starts.
        bridge.postMessage("""{"msg":"profile"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(next(activity))
        web.webViewClient.onPageStarted(view, appPage, null)
        // Returning to the app page adds back the same bridge object, not a new one.
        assertSame(bridge, web.getJavascriptInterface("Android"))

        // tel and mailto links return true and become intents: a dial intent for tel, and for
        // mailto a chooser whose EXTRA_INTENT holds the address in an EXTRA_EMAIL array.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(view, request("tel:5550100")))
        val dial = next(activity)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:5550100", dial.dataString)
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(view, request("mailto:help@acmecards.example")))
        val chooser = next(activity)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertArrayEquals(arrayOf("help@acmecards.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun profileAndWithdrawOpenOnceUntilResumeAndAddCashOpensPayment() {
        val controller = launch()
        val activity = controller.get()
        // from_withdraw is false for profile and true for withdraw. The defaults passed to
        // getBooleanExtra are the opposite values, so a missing extra fails the checks.
        post(activity, """{"msg":"profile"}""")
        val profile = next(activity)!!
        assertEquals(MyProfileActivity::class.java.name, profile.component?.className)
        assertFalse(profile.getBooleanExtra("from_withdraw", true))
        post(activity, """{"msg":"withdraw"}""")
        assertTrue(next(activity)!!.getBooleanExtra("from_withdraw", false))
        // After the first two opens, both messages start nothing until the activity passes through
        // pause and resume, which lets profile open again.
        post(activity, """{"msg":"profile"}""")
        post(activity, """{"msg":"withdraw"}""")
        assertNull(next(activity))
        controller.pause().resume()
        post(activity, """{"msg":"profile"}""")
        assertEquals(MyProfileActivity::class.java.name, next(activity)?.component?.className)

        // The JSON fields map to the extras amount, bonus and isUpi.
        post(activity, """{"msg":"addcash","amount":"500","bonusCode":"WELCOME","isUpi":true}""")
        val pay = next(activity)!!
        assertEquals(PaymentActivity::class.java.name, pay.component?.className)
        assertEquals("500", pay.getStringExtra("amount"))
        assertEquals("WELCOME", pay.getStringExtra("bonus"))
        assertTrue(pay.getBooleanExtra("isUpi", false))
    }

    @Test
    fun messagesPostedTogetherAreEachHandledInOrder() {
        val activity = launch().get()
        val bridge = shadowOf(webView(activity)).getJavascriptInterface("Android") as JsBridge
        bridge.postMessage("""{"msg":"profile"}""")
        bridge.postMessage("""{"msg":"addcash","amount":"100"}""")
        // Both messages were queued before this single idle, so one idle handles both of them in
        // the order they were posted.
        shadowOf(Looper.getMainLooper()).idle()
        // The last started comes first.
        assertEquals(PaymentActivity::class.java.name, next(activity)?.component?.className)
        assertEquals(MyProfileActivity::class.java.name, next(activity)?.component?.className)
    }

    @Test
    fun loginAndLogoutOpenLoginAndLogoutForgetsUser() {
        val activity = launch("tok-chat").get()
        // freshChat shows conversations tagged blitz_mob and sets cf_user_token to the stored
        // token.
        post(activity, """{"msg":"freshChat"}""")
        assertEquals(listOf("blitz_mob"), Freshchat.shownConversations?.tags)
        assertEquals("tok-chat", Freshchat.getInstance(activity).userProperties["cf_user_token"])
        // logout stores an empty token rather than removing it, clears the chat user properties,
        // opens LoginActivity and finishes this activity.
        post(activity, """{"msg":"logout"}""")
        assertEquals(LoginActivity::class.java.name, next(activity)?.component?.className)
        assertEquals("", PreferenceManager(app).getString("token"))
        assertTrue(Freshchat.getInstance(activity).userProperties.isEmpty())
        assertTrue(activity.isFinishing)

        // A fresh launch, because the activity above is already finishing.
        val again = launch().get()
        post(again, """{"msg":"login"}""")
        assertEquals(LoginActivity::class.java.name, next(again)?.component?.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun sharesLinksAndCallsGoToOtherApps() {
        val activity = launch().get()
        // share wraps an ACTION_SEND carrying the text as EXTRA_TEXT in a chooser.
        post(activity, """{"msg":"share","data":"Join my table"}""")
        val share = next(activity)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Join my table", share.getStringExtra(Intent.EXTRA_TEXT))

        // With nothing able to handle the whatsapp send intent, only a toast appears. After the
        // package manager is given a match, sharePrivateTable sends straight to that package.
        post(activity, """{"msg":"whatsapp","data":"Play with me"}""")
        assertNull(next(activity))
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.install_whatsapp)))
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp")
        shadowOf(app.packageManager).addResolveInfoForIntent(send, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.whatsapp"; name = "com.whatsapp.Share" }
        })
        post(activity, """{"msg":"sharePrivateTable","data":"Table 42"}""")
        val whatsapp = next(activity)!!
        assertEquals("com.whatsapp", whatsapp.`package`)
        assertEquals("Table 42", whatsapp.getStringExtra(Intent.EXTRA_TEXT))

        // facebook starts an intent with the page address and also shows the not-installed toast,
        // so both are checked.
        post(activity, """{"msg":"facebook"}""")
        assertEquals("https://www.facebook.com/acmecards", next(activity)!!.dataString)
        assertTrue(ShadowToast.showedToast("Facebook not installed"))

        // tollFreeCall dials the phone field when it is present, otherwise the support_number
        // string.
        post(activity, """{"msg":"tollFreeCall","phone":"5550199"}""")
        assertEquals("tel:5550199", next(activity)!!.dataString)
        post(activity, """{"msg":"tollFreeCall"}""")
        val dial = next(activity)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:" + activity.getString(R.string.support_number), dial.dataString)
    }

    @Test
    fun vibrationRelaunchAndBiometricActOnDevice() {
        val activity = launch().get()
        post(activity, """{"msg":"vibration"}""")
        // The vibration pattern is checked value by value against the shadow Vibrator's recorded
        // pattern.
        assertArrayEquals(longArrayOf(0, 10, 200, 200, 50, 10), shadowOf(activity.getSystemService(Vibrator::class.java)).pattern)

        // A page other than the app page is loaded first, so that relaunch visibly reloads the app
        // page.
        webView(activity).loadUrl("https://www1.acmecards.example/app/v1/#/lobby")
        post(activity, """{"msg":"relaunch"}""")
        assertEquals(appPage, shadowOf(webView(activity)).lastLoadedUrl)

        // flag true stores the biometric preference and shows the androidx biometric fragment.
        post(activity, """{"msg":"Biometric","flag":true}""")
        assertEquals(true, PreferenceManager(app).getBoolean("is_biometric_enabled"))
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment"))
        // An error offers the settings; back from them (always cancelled) the flag stays while biometrics are available.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS, "None enrolled")
        shadowOf(Looper.getMainLooper()).idle()
        // On this error dialog, tvNo is the button that starts the system Settings for a result.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvNo).performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_SETTINGS, settings.action)
        // A cancelled result from Settings leaves the stored flag at true.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertEquals(true, PreferenceManager(app).getBoolean("is_biometric_enabled"))
        post(activity, """{"msg":"Biometric","flag":false}""")
        assertEquals(false, PreferenceManager(app).getBoolean("is_biometric_enabled"))
    }

    @Test
    fun lostNetworkDialogClosesOnRetryWhenConnectedOnExitAndOnRegain() {
        val activity = launch().get()
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetwork!!
        // single() fails unless the activity registered exactly one network callback.
        val callback = shadowOf(cm).networkCallbacks.single()

        // Internet is removed before onLost, so Retry keeps the dialog open until
        // setInternet(true) restores the capability.
        setInternet(false)
        callback.onLost(network)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<View>(R.id.tvRetry))
        dialog.findViewById<View>(R.id.tvRetry).performClick()
        assertTrue(dialog.isShowing)
        setInternet(true)
        dialog.findViewById<View>(R.id.tvRetry).performClick()
        assertFalse(dialog.isShowing)

        callback.onLost(network)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Exit closes the dialog without any internet check.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvExit).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        callback.onLost(network)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // onAvailable alone dismisses a dialog that is showing.
        callback.onAvailable(network)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun backOnHomeTabAsksBeforeExitingAndYesExits() {
        val activity = launch().get()
        val web = shadowOf(webView(activity))
        // Presses back, then feeds back the result of the script that the activity evaluated.
        // "false" asks nothing, while both "true" and the JSON-quoted "\"true\"" bring up the exit
        // dialog.
        fun back(result: String) {
            activity.onBackPressed()
            web.lastEvaluatedJavascriptCallback.onReceiveValue(result)
        }
        back("false")
        assertNull(ShadowDialog.getLatestDialog())
        back("true")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Do you want to exit?", dialog.findViewById<android.widget.TextView>(R.id.tvStatus).text.toString())
        dialog.findViewById<View>(R.id.tvNo).performClick()
        assertFalse(dialog.isShowing)
        back("\"true\"")
        val ask = ShadowDialog.getLatestDialog()
        // Yes calls System.exit; refusingExit turns that into a SecurityException, and the message
        // "exit 0" shows the status passed to it.
        val refused = assertThrows(SecurityException::class.java) {
            refusingExit { ask.findViewById<View>(R.id.tvYes).performClick() }
        }
        assertEquals("exit 0", refused.message)
    }

    /** Runs block with System.exit refused (Java 17 still lets a test set a SecurityManager). */
    private fun refusingExit(block: () -> Unit) {
        // checkPermission is empty so that only exit is refused; this includes the later
        // setSecurityManager(null) that removes the manager.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            block()
        } finally {
            // Done in finally, so the manager is removed even when the block throws.
            System.setSecurityManager(null)
        }
    }

    @Test
    fun userInfoReplyStoresNameAndEmailFlagElseShowsMessage() {
        // Registers a real user on the API server, so the user-info request started at launch gets
        // a valid reply for that token.
        val session = signUpNewUser()
        launch(session.token!!)
        val prefs = PreferenceManager(app)
        // The reply arrives asynchronously, so the test waits until profile_name is stored. A new
        // user's is_email_verified is "0".
        awaitUntil { prefs.getString("profile_name") != null }
        assertEquals(session.userName, prefs.getString("profile_name"))
        assertEquals("0", prefs.getString("is_email_verified"))

        // A token the server does not know leads to the session-expired toast.
        launch("tok-expired")
        awaitUntil { ShadowToast.showedToast("Session expired, please log in again") }
    }
}
