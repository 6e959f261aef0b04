package com.lanbetec.poker

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.lanbetec.poker.di.AppModule
import com.lanbetec.poker.model.ForgetPasswordRequest
import com.lanbetec.poker.model.ForgetPasswordVerifyOTPRequest
import com.lanbetec.poker.model.RegisterUserRequest
import com.lanbetec.poker.model.SignUpSignInRequest
import com.lanbetec.poker.model.VerifyOTPRequest
import com.lanbetec.poker.model.VerifyOTPResponse
import com.lanbetec.poker.preference.PreferenceManager
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Runs the main looper until [done] holds: the repository's flows answer on Dispatchers.IO (the API
 * stand-in over HTTP) and post back to the main thread.
 */
fun awaitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

/** Waits for the activity that [activity] starts next and returns its intent. */
fun awaitStarted(activity: Activity): Intent {
    var started: Intent? = null
    awaitUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
    return started!!
}

/** Gives the active network internet access, or takes it away (Robolectric's default network lacks it). */
fun setInternet(on: Boolean) {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        if (on) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    })
}

/** The app's API client, pointed at the running stand-in. */
fun standInApi() = AppModule.provideApiInterface(RuntimeEnvironment.getApplication(), OkHttpClient())

/** A random mobile number, most likely not yet registered. */
fun newMobile() = "9" + (100_000_000..999_999_999).random()

/**
 * Signs a new user up as the app does (send OTP, register, verify) against the API stand-in, stores
 * the session's token under "token" as the verify screen does, and returns the session.
 */
fun signUpNewUser(mobile: String = newMobile()): VerifyOTPResponse = runBlocking {
    val api = standInApi()
    api.sendOTP(SignUpSignInRequest(user = mobile))
    val user = api.registerUser(RegisterUserRequest(otp = PokerTestRunner.API.lastOtp(mobile), mobile = mobile)).data
    val session = api.verifyOTP(VerifyOTPRequest(userId = user.userId.toString(), code = user.tempOtp)).data
    PreferenceManager(RuntimeEnvironment.getApplication()).putString("token", session.token)
    session
}

/**
 * Signs a new user up, then asks and verifies the reset OTP as the forgot-password screens do; returns
 * the user id and the system code that the verify screen hands on to ResetPasswordActivity.
 */
fun verifiedPasswordReset(mobile: String): Pair<String, String> = runBlocking {
    val userId = signUpNewUser(mobile).userId.toString()
    val api = standInApi()
    api.sendForgetPasswordOTP(ForgetPasswordRequest(userId = userId))
    userId to api.verifyForgetPasswordOTP(ForgetPasswordVerifyOTPRequest(userId = userId, code = PokerTestRunner.API.lastOtp(mobile))).data.systemCode!!
}
