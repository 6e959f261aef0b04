package com.lanbetec.poker

import android.os.Looper
import com.lanbetec.poker.di.AppModule
import com.lanbetec.poker.model.RegisterUserRequest
import com.lanbetec.poker.model.SignUpSignInRequest
import com.lanbetec.poker.model.VerifyOTPRequest
import com.lanbetec.poker.model.VerifyOTPResponse
import com.lanbetec.poker.preference.PreferenceManager
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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

/**
 * Signs a new user up as the app does (send OTP, register, verify) against the API stand-in, stores
 * the session's token under "token" as the verify screen does, and returns the session.
 */
fun signUpNewUser(mobile: String = "9" + (100_000_000..999_999_999).random()): VerifyOTPResponse = runBlocking {
    val app = RuntimeEnvironment.getApplication()
    val api = AppModule.provideApiInterface(app, OkHttpClient())
    api.sendOTP(SignUpSignInRequest(user = mobile))
    val user = api.registerUser(RegisterUserRequest(otp = PokerTestRunner.API.lastOtp(mobile), mobile = mobile)).data
    val session = api.verifyOTP(VerifyOTPRequest(userId = user.userId.toString(), code = user.tempOtp)).data
    PreferenceManager(app).putString("token", session.token)
    session
}
