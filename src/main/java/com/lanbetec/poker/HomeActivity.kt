/*
 * Hosts the web app in a WebView and turns the JSON messages the page posts through a JavaScript
 * bridge into native actions: opening screens, share sheets and the dialer, starting payments, and
 * running a biometric prompt. onCreate must run first, because it creates preferences, jsBridge
 * and sessionHelper and copies the stored user fields that later handlers and the page-start
 * script read. Bridge messages reach handleJsMessage through an observer on jsBridge.message, and
 * only while the WebView's current URL passes isAppPage. The "Android" interface is added or
 * removed on each navigation, so only pages on the app host can call it. The biometric path runs
 * from the prompt to an error dialog, then to system Settings, and ends in handleSettingsResult,
 * which updates the stored flag.
 */
package com.lanbetec.poker

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.activity.viewModels
import com.lanbetec.poker.base.BaseResponse
import com.lanbetec.poker.interfaces.LifecycleListener
import com.lanbetec.poker.model.UserInfoModel
import com.lanbetec.poker.myprofile.MyProfileActivity
import com.lanbetec.poker.network.Resource
import com.lanbetec.poker.preference.PreferenceManager
import com.lanbetec.poker.utils.DeviceUtils
import com.lanbetec.poker.utils.LiveDataObserver
import com.lanbetec.poker.utils.NetworkUtils
import com.lanbetec.poker.utils.SessionHelper
import com.lanbetec.poker.view.LoginActivity
import com.lanbetec.poker.view.PaymentActivity
import com.freshchat.consumer.sdk.ConversationOptions
import com.freshchat.consumer.sdk.Freshchat
import com.webengage.sdk.android.WebEngage
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject
import java.util.concurrent.Executor
import kotlin.system.exitProcess

/**
 * The annotation names AppCompatActivity as the real base, and the class extends
 * Hilt_HomeActivity, so Hilt can supply the view models obtained through the viewModels()
 * delegates below.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class HomeActivity : Hilt_HomeActivity(), LifecycleListener, SessionHelper.HelperListener {

    /**
     * Only onCreate assigns these user fields, from PreferenceManager. They keep their start-up
     * values even if the page later changes the stored preferences.
     */
    private var userId: String? = null
    private var userName: String? = null
    private var userEmail: String? = null
    private var mobileNumber: String? = null
    private var mobileVerified: String? = null
    private var token: String? = null
    private lateinit var webView: WebView
    private lateinit var preferences: PreferenceManager
    /**
     * Both flags are snapshots taken in onCreate and are written into the page's localStorage by
     * onPageStarted. A later "Biometric" message changes the preference but not biometricEnabled,
     * so pages keep seeing the start value.
     */
    private var havePassword = false
    private var biometricEnabled: Boolean = false
    private lateinit var splashView: AppCompatImageView
    private lateinit var jsBridge: JsBridge
    /**
     * Holds the last string handed to handleJsMessage, whether it came from the bridge observer or
     * from loadUserData.
     */
    private var lastBridgeValue: String? = null

    /**
     * Set by initSdks, which the "Biometric" message case calls before showBiometricPrompt;
     * because the field is lateinit, reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    /**
     * These flags stop repeated profile or withdraw messages from stacking several
     * MyProfileActivity instances; onResume clears them once this screen is visible again.
     */
    private var profileOpened = false
    private var withdrawOpened = false

    private lateinit var sessionHelper: SessionHelper
    private val viewModel: HomeViewModel by viewModels()
    private val mainViewModel: MainViewModel by viewModels()
    /**
     * Name of the page-side global variable that onBackPressed assigns the computed tab flag to.
     */
    private var jsVariableName: String = "BaseValue";

    /**
     * Result launchers have to be registered before the activity reaches STARTED; creating them as
     * property initialisers meets that rule.
     */
    private val resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> handleStartResult(result) }

    private val settingsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> handleSettingsResult(result) }

    /**
     * Passes the amount, bonus code and UPI flag to PaymentActivity as the extras "amount",
     * "bonus" and "isUpi".
     */
    private fun openPaymentActivity(isUpi: Boolean, event: String, amount: String, bonusCode: String) {
        val intent = Intent(this@HomeActivity, PaymentActivity::class.java)

            intent.putExtra("amount", amount)
            intent.putExtra("bonus", bonusCode)
            intent.putExtra("isUpi", isUpi)
            startActivity(intent)
        Log.e("EVENT", "addCash")
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so the
     * catch turns that case into false.
     */
    private fun isPackageInstalled(apkName: String): Boolean {
        return try {
            packageManager.getPackageInfo(apkName, PackageManager.GET_ACTIVITIES)
            true
        } catch (apkNotFound: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Resets the Freshchat user and overwrites the stored token with an empty string rather than
     * removing it, then replaces this screen with LoginActivity.
     */
    private fun logout() {
        Freshchat.resetUser(this)
        preferences.putString("token", "")
        startActivity(Intent(this@HomeActivity, LoginActivity::class.java))
        finish()
        Log.e("EVENT", "Logout")
    }

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> handlePermissionResult(granted) }

    /**
     * The permission is requested only on API 33 and above, where POST_NOTIFICATIONS is a runtime
     * permission. If the system says a rationale is due (the user refused before), the code only
     * shows a toast; otherwise it launches the request, and the answer arrives in
     * handlePermissionResult.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    Toast.makeText(this, "Notification will not show", Toast.LENGTH_LONG).show()
                } else {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(this@HomeActivity, message, Toast.LENGTH_LONG).show()
    }


    /**
     * The main-thread executor is what BiometricPrompt uses to deliver its callbacks, so the
     * toasts and dialog shown in those callbacks run on the UI thread.
     */
    private fun initSdks() {
        NetworkUtils.isBiometricAvailable(this)
        NetworkUtils.isKeyguardSecure(this)
        executor = ContextCompat.getMainExecutor(this)
    }

    /**
     * Calling toString on a null userId or token yields the text "null", which is then sent as the
     * property value. The conversation list is filtered to the single tag added below.
     */
    private fun openFreshchat() {
        val freshchat = Freshchat.getInstance(this)
        val userpropeties = HashMap<String, String>()
        userpropeties["cf_user_id"] = userId.toString()
        userpropeties["cf_networkid"] = "3"
        userpropeties["cf_user_token"] = token.toString()

        freshchat.setUserProperties(userpropeties)
        val filteredViewTitle = "blitz mob"
        val tags: MutableList<String> = ArrayList()
        tags.add("blitz_mob")
        val options = ConversationOptions().filterByTags(tags, filteredViewTitle)
        Freshchat.showConversations(this, options)

    }

    // Dispatches an event posted by the web page through the JS bridge
    private fun handleJsMessage(eventPost: String) {
        // loadUserData can pass the default toString of a LiveData object, which names its class;
        // this check drops such text instead of parsing it. Any other text that is not a JSON
        // object makes JSONObject throw JSONException, and nothing here catches it.
        if (!eventPost.contains("MutableLiveData")) {
            Log.e("EVENT TYPE :", eventPost)
            val tempJSONObject = JSONObject(eventPost)
            // optString returns an empty string when "msg" is missing, so no branch matches and
            // the message is ignored.
            val msgStr = tempJSONObject.optString("msg")
            when (msgStr) {
                "Biometric" -> {
                    // optBoolean returns false when "flag" is absent, so a message without the
                    // flag disables biometrics.
                    val tempBiometric = tempJSONObject.optBoolean("flag")
                    Log.e("Biometric3", tempBiometric.toString())
                    if (tempBiometric) {
                        preferences.putBoolean("is_biometric_enabled", true)
                        Log.e("Biometric4", preferences.getBoolean("is_biometric_enabled").toString())
                    } else {
                        preferences.putBoolean("is_biometric_enabled", false)
                        Log.e("Biometric5", preferences.getBoolean("is_biometric_enabled").toString())
                    }

                    // The prompt is shown whichever way the flag was set, including when it has
                    // just been turned off.
                    initSdks()
                    showBiometricPrompt()
                }
                "threads" -> {
                    openSocialLink("com.instagram.barcelona", "https://www.threads.net/@acmecards", "Threads not installed")
                }
                "youtube" -> {
                    openSocialLink("com.google.android.youtube", "https://youtube.com/@acmecards", "Youtube not installed")
                }
                "linkedin" -> {
                    openSocialLink("com.linkedin.android", "https://www.linkedin.com/company/acmecards/", "Linkedin not installed")
                }
                "instagram" -> {
                    openSocialLink("com.instagram.android", "https://www.instagram.com/acmecards", "Instagram not installed")
                }
                "twitter" -> {
                    openSocialLink("com.twitter.android", "https://x.com/acmecards", "Twitter not installed")
                }
                "facebook" -> {
                    openSocialLink("com.facebook.katana", "https://www.facebook.com/acmecards", "Facebook not installed")
                }
                "chatWithWhatsapp" -> {
                    openSocialLink("com.whatsapp", "https://api.whatsapp.com/send?phone=5550100123", "Whatsapp not installed")
                }
                "freshChat" -> {
                    openFreshchat()
                }
                "share" -> {
                    shareText(tempJSONObject.optString("data"))
                }
                "whatsapp" -> {
                    shareToWhatsapp(tempJSONObject.optString("data"))
                }
                "sharePrivateTable" -> {
                    shareToWhatsapp(tempJSONObject.optString("data"))
                }
                "relaunch" -> {
                    // Reloads the same start URL that onCreate loads.
                    webView.loadUrl("https://www1.acmecards.example/app/v1/#/mobile")
                }
                "login" -> {
                    // finishAffinity closes every activity in this task, so Back from the login
                    // screen cannot return to this one.
                    val intentLogin = Intent(this, LoginActivity::class.java)
                    startActivity(intentLogin)
                    finishAffinity()
                }
                "profile" -> {
                    if (!profileOpened) {
                        openProfile(false)
                        profileOpened = true
                    }
                }
                "withdraw" -> {
                    if (!withdrawOpened) {
                        openProfile(true)
                        withdrawOpened = true
                    }
                }
                "tollFreeCall" -> {
                    // A missing "phone" key gives an empty string, and dialNumber then falls back
                    // to the support number.
                    dialNumber(tempJSONObject.optString("phone"))
                }
                "vibration" -> {
                    vibrate()
                }
                "addcash" -> {
                    // Missing keys give empty strings for amount and bonusCode and false for
                    // isUpi, and these are forwarded unchanged.
                    val amount = tempJSONObject.optString("amount")
                    val bonusCode = tempJSONObject.optString("bonusCode")
                    val isUpi = tempJSONObject.optBoolean("isUpi")

                    Log.e("BONUS", bonusCode.toString())
                    openPaymentActivity(isUpi, msgStr, amount, bonusCode)
                }
                "logout" -> {
                    logout()
                }
            }
        }
    }

    // Replaces the activity's intent with a view intent for the link and starts it
    private fun openSocialLink(appPackage: String, url: String, msg: String) {
        // The toast appears only when the package is absent; in both branches the URL is opened
        // through the system's ACTION_VIEW resolution.
        if (isPackageInstalled(appPackage)) {
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        } else {
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            Toast.makeText(this@HomeActivity, msg, Toast.LENGTH_LONG).show()
        }
        startActivity(intent)
    }

    /**
     * Launching through settingsLauncher sends the user's return from Settings to
     * handleSettingsResult.
     */
    private fun openSettings() {
        val panelIntent = Intent(android.provider.Settings.ACTION_SETTINGS)
        settingsLauncher.launch(panelIntent)
    }

    /**
     * Accepts a URL only if it uses https and its host equals the start URL's host, ignoring case.
     * Path and fragment are not compared, so any https page on that host passes. An http URL on
     * the same host fails, as does any other host or a null URL.
     */
    private fun isAppPage(url: String?): Boolean {
        if (url == null) return false
        val uri = Uri.parse(url)
        val appHost = Uri.parse("https://www1.acmecards.example/app/v1/#/mobile").host
        return uri.scheme == "https" && uri.host != null && uri.host.equals(appHost, ignoreCase = true)
    }

    /**
     * Runs at every navigation point, so the "Android" object is exposed only while the target is
     * an app page and is withdrawn as soon as navigation leaves that host.
     */
    private fun updateBridgeFor(url: String?) {
        if (isAppPage(url)) {
            webView.addJavascriptInterface(jsBridge, "Android")
        } else {
            webView.removeJavascriptInterface("Android")
        }
    }

    @JvmName("homeViewModel")
    private fun getViewModel() = viewModel

    /**
     * Registers an observer for the user-info result, then asks the view model to load the data
     * with the stored token. It then stringifies a fresh JsBridge's message object and passes that
     * text to handleJsMessage, whose MutableLiveData check drops it when the message is such an
     * object.
     */
    override fun loadUserData() {
        LiveDataObserver.observe(this, getViewModel().userInfo) { event ->
            handleProfilePersonalDetailsResult(event)
        }
        getViewModel().loadUserInfoData(preferences.getString("token"))
        lastBridgeValue = JsBridge(this).message.toString()
        lastBridgeValue?.let { handleJsMessage(it) }
    }

    /**
     * Receives the full "tel:" URL from the WebView. Any exception from starting the dialer, such
     * as a missing dialer app, is printed and swallowed.
     */
    private fun dialPhone(url: String?) {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(url)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A Success carrying code 200 copies the email-verified flag and name into DeviceUtils. A
     * Success with any other code shows the server message. An ErrorResource shows the message
     * from its data. Loading states, and a Success without data, do nothing.
     */
    private fun handleProfilePersonalDetailsResult(event: Resource<BaseResponse<UserInfoModel>?>) {
        Log.e("Status", event.toString())
        when (event) {
            is Resource.Success -> {
                event.data?.let { response ->
                    when (response.code) {
                        200 -> {
                            response.data?.let {
                                DeviceUtils.setEmailVerified(it.userInfo?.isEmailVerified)
                                DeviceUtils.setUserName(it.userInfo?.name)
                            }
                        }
                        else -> {
                            response.message?.let { showToast(it) }
                        }
                    }
                }
            }
            is Resource.ErrorResource -> {
                event.data?.let { response ->
                    response.message?.let { showToast(it) }
                }
            }
            is Resource.LoadingResource -> {
            }
            else -> {
            }
        }
    }

    /**
     * The "from_withdraw" extra tells MyProfileActivity whether it was opened for the profile
     * (false) or for withdrawal (true).
     */
    private fun openProfile(withdraw: Boolean) {
        val intent = Intent(this, MyProfileActivity::class.java)
        intent.putExtra("from_withdraw", withdraw)
        startActivity(intent)
    }

    /**
     * A null or empty phone falls back to DeviceUtils.getSupportNumber(); for example, "" becomes
     * "tel:" followed by that support number.
     */
    private fun dialNumber(phone: String?) {
        var p = phone
        if (p == null || p.isEmpty()) {
            p = DeviceUtils.getSupportNumber()
        }
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + p)))
    }

    private fun handlePermissionResult(isGranted: Boolean) {
        if (isGranted) {
            Toast.makeText(this, "Notification will show", Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, "Notification will not show", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * On RESULT_OK the code only logs the stored flag.
     */
    private fun handleSettingsResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data
            Log.e("Biometric6", preferences.getBoolean("is_biometric_enabled").toString())
        } else if (!NetworkUtils.isBiometricAvailable(this)) {
            // Settings always returns cancelled, so only biometrics still unavailable turn it off.
            // disable next feature or open another form of authentication
            preferences.putBoolean("is_biometric_enabled", false)
            Log.e("Biometric7", preferences.getBoolean("is_biometric_enabled").toString())
        }
    }

    /**
     * Receives results from resultLauncher and takes no action for any result code.
     */
    private fun handleStartResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
        }
    }

    /**
     * Called from the WebView with the text after "mailto:" and an empty subject and body. If
     * Gmail is installed, the intent targets it directly with a text/html type. Otherwise the
     * intent uses message/rfc822 and is shown in a chooser. Any failure is printed and swallowed.
     */
    private fun sendEmail(emailSupport: String, subject: String, body: String) {
        try {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailSupport))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            emailIntent.putExtra(Intent.EXTRA_TEXT, body)

            val isGmailAvailable = isAppAvailable("com.google.android.gm")

            if (isGmailAvailable) {
                emailIntent.type = "text/html"
                emailIntent.setPackage("com.google.android.gm")
                startActivity(emailIntent)
            } else {
                emailIntent.type = "message/rfc822"
                startActivity(Intent.createChooser(emailIntent, "choose an email client"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same test as isPackageInstalled, but through getApplicationInfo, which also throws
     * NameNotFoundException for a missing package.
     */
    private fun isAppAvailable(appName: String): Boolean {
        return try {
            packageManager.getApplicationInfo(appName, 0)
            true
        } catch (ex: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Builds a new prompt and callback on each call, so repeated "Biometric" messages never reuse
     * a previous prompt.
     */
    private fun showBiometricPrompt() {
        biometricPrompt = BiometricPrompt(
            this,
            executor,
            object : BiometricPrompt.AuthenticationCallback() {
                // Errors include the user cancelling or dismissing the prompt, so any of these
                // opens the dialog that leads to Settings, as well as showing the system's error
                // text.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    showBiometricDialog(this@HomeActivity)
                    Toast.makeText(this@HomeActivity, errString, Toast.LENGTH_SHORT).show()
                }

                // Called for a rejected biometric attempt; the prompt stays open for another try.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    Toast.makeText(this@HomeActivity, "Fail", Toast.LENGTH_SHORT).show()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                }
            })

        // On API 30 and above the allowed authenticators are strong biometrics or the device
        // credential. Older versions use setDeviceCredentialAllowed instead. No negative button
        // text is set because the androidx builder rejects one when device credential is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(resources.getString(R.string.login))
                .setSubtitle(resources.getString(R.string.authenticate_yourself))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL).build()
        } else {
            promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(resources.getString(R.string.login))
                .setSubtitle(resources.getString(R.string.authenticate_yourself))
                .setDeviceCredentialAllowed(true).build()
        }
        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * Sends plain text through a chooser, using the app name as both the subject and the chooser
     * title.
     */
    private fun shareText(text: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(shareIntent, resources.getString(R.string.app_name)))
    }

    /**
     * Reuses the dialog_exist_app layout: it hides tvYes and turns tvNo into an "Ok" button. The
     * dialog cannot be cancelled, so that button, which opens Settings and then dismisses it, is
     * the only way to close it.
     */
    private fun showBiometricDialog(context: Context) {
        val dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_exist_app)
        dialog.findViewById<AppCompatImageView>(R.id.ivTick).setImageResource(R.drawable.baseline_settings_24)
        dialog.findViewById<AppCompatTextView>(R.id.tvStatus).text = "Enable your biometric login"
        dialog.findViewById<AppCompatTextView>(R.id.tvNo).background = resources.getDrawable(R.drawable.pay_now_btn, null)
        dialog.findViewById<AppCompatTextView>(R.id.tvNo).text = "Ok"
        dialog.findViewById<AppCompatTextView>(R.id.tvYes).visibility = View.GONE
        dialog.findViewById<AppCompatTextView>(R.id.tvNo).setOnClickListener {
            openSettings()

            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * createWaveform reads the array as alternating off and on durations in milliseconds, starting
     * with off; a repeat value of -1 plays the pattern once. cancel() stops any vibration already
     * running. Below API 26 the method does nothing.
     */
    private fun vibrate() {
        val vibrator = getSystemService(Vibrator::class.java)
        val pattern = longArrayOf(0L, 10L, 200L, 200L, 50L, 10L)
        val repeat = -1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val vibrationEffect = VibrationEffect.createWaveform(pattern, repeat)
            vibrator.cancel()
            vibrator.vibrate(vibrationEffect)
        }
    }

    /**
     * setPackage limits the share to WhatsApp. If no activity resolves for that package, a toast
     * is shown and nothing is started.
     */
    private fun shareToWhatsapp(data: String) {
        // get data from event
        Log.e("whatsapp", data)
        val whatsappIntent = Intent()
        whatsappIntent.action = Intent.ACTION_SEND
        whatsappIntent.type = "text/plain"
        whatsappIntent.setPackage("com.whatsapp")
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, data)
        if (whatsappIntent.resolveActivity(packageManager) == null) {
            Toast.makeText(this, R.string.install_whatsapp, Toast.LENGTH_SHORT).show()
            return
        }
        this.startActivity(whatsappIntent)
    }

    /**
     * The first script reads the lastActiveTab cookie into the global temp. With no cookie, temp
     * stays undefined, so == null holds and temp becomes true; a value of "home" also gives true;
     * any other value gives false. evaluateJavascript then copies temp into the global named by
     * jsVariableName and returns the JSON text of the result. Only true calls
     * sessionHelper.setBackState. The default back handling runs only when an exception is caught.
     */
    override fun onBackPressed() {
        try {
            webView.loadUrl("javascript:var name = \"lastActiveTab\";" +
                    "var match = document.cookie.match(new RegExp('(^| )' + name + '=([^;]+)'));" +
                    "if(match && match[2]) {var temp = match[2];} " +
                    "" +
                    "if(temp == null || temp == 'home'){temp = true;}else{temp = false};")

            // In the evaluated code, "javascript:" parses as a statement label, so the assignment
            // runs as ordinary JavaScript.
            val jsCodeToFetchValue = "javascript: $jsVariableName = temp"
            // Execute JavaScript code using evaluateJavascript method
            webView.evaluateJavascript(jsCodeToFetchValue) { result ->
                if (result != null) {
                        // Removing quotes lets both a boolean result (true) and a string result
                        // ("true") match.
                        if (result.replace("\"", "") == "true") {
                            sessionHelper.setBackState(this, true)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            super.onBackPressed()
        }

    }

    /**
     * preferences, jsBridge and sessionHelper must be created before anything below uses them. The
     * installed versionName is passed to checkAppVersion with the platform tag "android".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        DeviceUtils.applyWindowSettings(this)
        DeviceUtils.applyActivitySettings(this)
        preferences = PreferenceManager(this)
        jsBridge = JsBridge(this)
        sessionHelper = SessionHelper(this)
        mainViewModel.checkAppVersion(packageManager.getPackageInfo(packageName, 0).versionName, "android")

        requestNotificationPermission()
        token = preferences.getString("token")
        userId = preferences.getString("user_id")
        userName = preferences.getString("user_name")
        userEmail = preferences.getString("user_email")
        mobileNumber = preferences.getString("user_pref_mobile_number")
        mobileVerified = preferences.getString("is_mobile_verified")
        // The elvis operators treat a missing boolean preference as false.
        havePassword = preferences.getBoolean("havePassword") ?: false
        biometricEnabled = preferences.getBoolean("is_biometric_enabled") ?: false

        Log.e("Biometric2", biometricEnabled.toString())


// /////////Webview default///////////////
        splashView = findViewById(R.id.preSplash)
        splashView.visibility = View.VISIBLE

        webView = findViewById(R.id.webView)
        // History and cache are cleared on every creation, so each launch loads the page from the
        // network.
        webView.clearHistory()
        webView.clearCache(true)
        webView.isClickable = true
        webView.isFocusable = true
        webView.isFocusableInTouchMode = true
        webView.requestFocus()

        // Webview settings
        val webSettings: WebSettings = webView.settings
        // JavaScript and DOM storage must be on because the page-start script writes to
        // localStorage and document.cookie.
        webSettings.javaScriptEnabled = true
        webSettings.lightTouchEnabled = true
        webSettings.builtInZoomControls = false
        webSettings.setSupportZoom(false)
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.allowFileAccess = true

        // Added without the host check because the first load is the app page; after that,
        // updateBridgeFor adds or removes the interface.
        webView.addJavascriptInterface(jsBridge, "Android")
        // A null token is passed as the text "null".
        jsBridge.setToken(token.toString())

        // The observer fires while the activity is at least started. It ignores messages when the
        // current URL is not an app page. A null value becomes the text "null", which JSONObject
        // rejects because it is not an object.
        jsBridge.message.observe(this) {
            if (!isAppPage(webView.url)) return@observe
            lastBridgeValue = jsBridge.message.value.toString()
            lastBridgeValue?.let { handleJsMessage(it) }
        }
        // Webview client
        webView.webViewClient = WebViewClient()
        val bearer = "Bearer $token"
        val extraHeaders: MutableMap<String, String> = HashMap()
        extraHeaders["Authorization"] = bearer
        webView.loadUrl("https://www1.acmecards.example/app/v1/#/mobile")
        webView.setBackgroundColor(Color.TRANSPARENT)

        webView.webViewClient = object : WebViewClient() {

            // The String overload handles older platforms and the WebResourceRequest overload
            // handles API 24 and above. Both send tel: to the dialer and mailto: to email and
            // return true so the WebView skips the load. Other URLs return false after the bridge
            // is updated for the target.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("tel:")) {
                    dialPhone(url)
                    return true
                } else if (url.startsWith("mailto:")) {
                    // "mailto:" is 7 characters long, so substring(7) leaves the address; any
                    // query part such as a subject stays in that string.
                    sendEmail(url.substring(7), "", "")
                    return true
                }
                updateBridgeFor(url)
                return false
            }

            // Runs after every page load, not only the first, and swaps the splash image for the
            // WebView.
            override fun onPageFinished(view: WebView, url: String) {
                webView.visibility = View.VISIBLE
                splashView.visibility = View.GONE
                Log.e("WebView", "onPageFinished")
            }

            // The bridge is updated first so the script below only runs where the "Android" object
            // is meant to exist. The Kotlin booleans are spliced in as the literals true or false,
            // which localStorage stores as the strings "true" or "false"; the token is written to
            // both localStorage and a cookie.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                updateBridgeFor(url)
                if (isAppPage(url)) {
                    val loadScript = "window.localStorage.setItem('token', Android.getFromAndroid());document.cookie='token='+Android.getFromAndroid();window.localStorage.setItem('havepassword', " + havePassword + ");window.localStorage.setItem('BiometricAlarm', " + biometricEnabled + ");"
                    webView.evaluateJavascript(
                        loadScript, null
                    )
                }
                Log.e("WebView", "onPageStarted")
            }

            @RequiresApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                return if (url.startsWith("tel:")) {
                    dialPhone(url)
                    true
                } else if (url.startsWith("mailto:")) {
                    sendEmail(url.substring(7), "", "")
                    true
                } else {
                    updateBridgeFor(url)
                    false
                }
            }
        }
        // The listener is registered only on API 26 and above, while onDestroy unregisters it on
        // every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NetworkUtils.registerNetworkListener(this, this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        NetworkUtils.unregisterNetworkListener(this)
    }

    override fun onStarted() {
        NetworkUtils.showNetworkDialog(this, true)
    }

    override fun onStopped() {
        NetworkUtils.showNetworkDialog(this, false)
    }

    /**
     * Clearing the guards here allows profile and withdraw messages to open their screens again
     * after returning.
     */
    override fun onResume() {
        super.onResume()
        profileOpened = false
        withdrawOpened = false
    }

    /**
     * exitProcess ends the whole process at once, so lifecycle callbacks such as onStop and
     * onDestroy do not run.
     */
    override fun exitApp() {
        exitProcess(0)
    }

    /**
     * The WebEngage analytics start and stop calls are paired with onStart and onStop, so tracking
     * covers only the time this screen is visible.
     */
    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().start(this)
    }

    override fun onStop() {
        super.onStop()
        WebEngage.get().analytics().stop(this)
    }
}
