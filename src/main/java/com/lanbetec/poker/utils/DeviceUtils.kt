package com.lanbetec.poker.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.provider.Settings
import android.view.WindowManager
import com.google.firebase.messaging.FirebaseMessaging
import com.lanbetec.poker.App
import com.lanbetec.poker.R
import com.lanbetec.poker.preference.PreferenceManager
import com.webengage.sdk.android.WebEngage
import java.util.regex.Pattern

/**
 * Device and screen helpers shared by the screens. Values without a context argument are kept in
 * the app's preferences through App.getContext().
 */
object DeviceUtils {

    private val prefs get() = PreferenceManager(App.getContext())

    /** Keeps the screen on while the activity's window is shown. */
    fun applyWindowSettings(activity: Activity) =
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    /** The screens are laid out for portrait only. */
    fun applyActivitySettings(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /** The device's Android id, or "" where the device has none. */
    fun getDeviceId(context: Context = App.getContext()): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getAndroidId(): String? = prefs.getString("android_id")
    fun setAndroidId(androidId: String?) = prefs.putString("android_id", androidId)

    /** Asks Firebase for the push token and hands it to WebEngage, as App does at start. */
    fun generateFcmRegToken(context: Context) {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { WebEngage.get().setRegistrationID(it) }
    }
    fun getFcmToken(context: Context) = generateFcmRegToken(context)

    fun getSupportNumber(): String = App.getContext().getString(R.string.support_number)

    /** The account holder name offered when no bank account is on file: the profile's name. */
    fun getUserName(): String = prefs.getString("profile_name").orEmpty()

    /** A bank account number: 9 to 18 digits. */
    fun bankNumberPattern(): Pattern = Pattern.compile("\\d{9,18}")

    fun saveVerificationStatus(status: Int) = prefs.putString("verification_status", status.toString())
    fun setEmailVerified(verified: Int?) = prefs.putString("is_email_verified", verified?.toString())
    fun setUserName(name: String?) = prefs.putString("profile_name", name)
}
