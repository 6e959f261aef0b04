/*
 * Exercises VerifyMobileNumberActivity for sign-up, login and forget-password. The helpers build
 * its intent the way the app does: otpIntent opens the source screen, types the number, taps Get
 * OTP and returns the intent that screen starts. signUp and loginScreen are built on otpIntent.
 * type fills the six boxes; submit types and then waits for the progress view to hide. Correct
 * codes come from PokerTestRunner.API.lastOtp. The tests follow three things. First, the
 * wrong-attempt count, where the third wrong code locks entry. Second, the 30-second countdown
 * after which Resend shows, advanced by idling the main looper. Third, the SMS receiver, which
 * fills the boxes and verifies once.
 */
package com.lanbetec.poker.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.lanbetec.poker.HomeActivity
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import com.lanbetec.poker.awaitStarted
import com.lanbetec.poker.awaitUntil
import com.lanbetec.poker.model.SignUpSignInRequest
import com.lanbetec.poker.newMobile
import com.lanbetec.poker.preference.PreferenceManager
import com.lanbetec.poker.setInternet
import com.lanbetec.poker.signUpNewUser
import com.lanbetec.poker.standInApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(PokerTestRunner::class)
class VerifyMobileNumberActivityTest {

    /** The first tick of a 30 s countdown. */
    private val countdown = Regex("Resend OTP in (30|29)s")
    /**
     * Box i holds digit i of the code; type and box both rely on this order.
     */
    private val boxes = listOf(R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6)

    @Test
    fun newUserIsRegisteredThenVerifiedAndTheSessionSaved() {
        // signUp returns once HomeActivity has been started, and by then the verify screen is
        // finishing.
        val verify = signUp("9200000001")
        assertTrue(verify.isFinishing)
        val preferences = PreferenceManager(verify)
        val userId = preferences.getString("user_id")!!
        assertTrue(userId.toLong() > 0)
        assertEquals("player$userId", preferences.getString("user_name"))
        assertEquals(36, preferences.getString("token")!!.length)
        // A user who signed up by OTP has no password yet, and the number is stored as verified
        // with "1".
        assertEquals(false, preferences.getBoolean("havePassword"))
        assertEquals("1", preferences.getString("is_mobile_verified"))
    }

    @Test
    fun wrongCodesThenLockThenResendRestartsTheCountdownThenTheSmsCodeIsSentOnceAndLogsIn() {
        val mobile = "9200000002"
        val verify = loginScreen(mobile)
        val message = verify.findViewById<TextView>(R.id.tvVerifyMessage)
        val warning = verify.findViewById<TextView>(R.id.tvWarningMessage)
        val resend = verify.findViewById<TextView>(R.id.tvResend)

        // Another code: the message, the boxes kept; the third wrong one (1036): cleared and locked.
        submit(verify, "000000")
        // After a wrong code the digits stay in the boxes: box 0 still holds "0".
        assertEquals("Invalid OTP", message.text.toString())
        assertEquals("0", box(verify, 0).text.toString())
        submit(verify, "000001")
        submit(verify, "000002")
        assertEquals("Too many wrong attempts. Please request a new OTP", message.text.toString())
        assertTrue(boxes.indices.all { box(verify, it).text.isEmpty() })
        // While locked, typing the correct code sends nothing: the button stays disabled, no
        // progress shows and the digits stay in the boxes.
        val current = PokerTestRunner.API.lastOtp(mobile)!!
        type(verify, current)
        assertFalse(verify.findViewById<View>(R.id.tvOTPVerify).isEnabled)
        assertFalse(verify.findViewById<View>(R.id.progressOTPVerify).isShown)
        assertEquals(current, boxes.indices.joinToString("") { box(verify, it).text })

        // Resend restarts the countdown and hides itself until the countdown ends.
        resend.performClick()
        awaitUntil { countdown.matches(warning.text) }
        assertEquals(View.GONE, resend.visibility)

        // After Resend, lastOtp gives the newly issued code.
        val code = PokerTestRunner.API.lastOtp(mobile)!!
        // The text has the code inside a sentence, so the screen must pick the six digits out of
        // it.
        val sms = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your OTP is $code. Do not share it. FA+9qCX9VSu")
        // The receiver this screen registered last (the sign-up screen before it registered its own).
        val sent = requestsSent()
        // onReceive is called directly, so exactly one delivery happens; last picks this screen's
        // receiver, because the sign-up screen's receiver is still registered.
        shadowOf(verify.application).registeredReceivers.last { it.intentFilter.hasAction(SmsRetriever.SMS_RETRIEVED_ACTION) }
            .broadcastReceiver.onReceive(verify, sms)
        // The receiver fills every box with the code from the SMS.
        assertEquals(code, boxes.indices.joinToString("") { box(verify, it).text })
        // Exactly one more logged request shows that filling six boxes from the SMS sends a single
        // verify request.
        assertEquals(sent + 1, requestsSent())
        assertEquals(HomeActivity::class.java.name, awaitStarted(verify).component?.className)
        // After a successful verify the error message is hidden.
        assertFalse(message.isShown)
    }

    @Test
    fun afterResendTheThirdWrongCodeLocksEntry() {
        val verify = loginScreen("9200000004")
        val message = verify.findViewById<TextView>(R.id.tvVerifyMessage)
        verify.findViewById<View>(R.id.tvResend).performClick()
        awaitUntil { countdown.matches(verify.findViewById<TextView>(R.id.tvWarningMessage).text) }
        submit(verify, "000000")
        submit(verify, "000001")
        assertEquals("Invalid OTP", message.text.toString())
        submit(verify, "000002")
        assertEquals("Too many wrong attempts. Please request a new OTP", message.text.toString())
    }

    @Test
    fun verifySendsTheDigitsInTheBoxes() {
        val verify = loginScreen("9200000005")
        val message = verify.findViewById<TextView>(R.id.tvVerifyMessage)
        val progress = verify.findViewById<View>(R.id.progressOTPVerify)
        submit(verify, "000000")
        for (expected in listOf("Invalid OTP", "Too many wrong attempts. Please request a new OTP")) {
            // Each wrong reply leaves "000000" in the boxes, so each tap resends the same digits.
            assertEquals("000000", boxes.indices.joinToString("") { box(verify, it).text })
            verify.findViewById<View>(R.id.tvOTPVerify).performClick()
            awaitUntil { !progress.isShown }
            assertEquals(expected, message.text.toString())
        }
    }

    /**
     * A lock before the countdown ends offers Resend, and a refused resend (no attempts left) leaves it
     * usable; the SMS receiver is held once, also after Resend.
     */
    @Test
    fun earlyLockOffersResendARefusedResendKeepsItAndTheSmsReceiverIsHeldOnce() {
        // newMobile gives a number no other test has used, so its OTP and resend counts start
        // fresh.
        val mobile = newMobile()
        signUpNewUser(mobile)
        val login = otpIntent(LoginActivity::class.java, mobile)
        // The lambda counts receivers for the SMS action each time it is called, so it can be
        // compared before and after the screen exists.
        val smsReceivers = { shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.count { it.intentFilter.hasAction(SmsRetriever.SMS_RETRIEVED_ACTION) } }
        val before = smsReceivers()
        val verify = Robolectric.buildActivity(VerifyMobileNumberActivity::class.java, login).setup().get()
        val resend = verify.findViewById<TextView>(R.id.tvResend)
        listOf("000000", "000001", "000002").forEach { submit(verify, it) }
        // Locking before the countdown ends (the looper is never idled here) shows Resend at once,
        // enabled.
        assertTrue(resend.isShown && resend.isEnabled)

        // Three direct resend requests use up the number's resends, so the screen's tap gets the
        // refusal.
        runBlocking { repeat(3) { standInApi().sendOTP(SignUpSignInRequest(user = mobile, resend = true)) } }
        resend.performClick()
        awaitUntil { ShadowToast.showedToast("No OTP attempts left") }
        // After the refusal Resend stays enabled.
        assertTrue(resend.isEnabled)
        // The screen holds one receiver in all: building it adds one, and Resend adds none.
        assertEquals(before + 1, smsReceivers())
    }

    @Test
    fun forgetFlowVerifiesTheResetOtpThenOpensResetPassword() {
        val mobile = "9200000003"
        // Signing the number up first makes the forget flow find the user.
        signUp(mobile)
        setInternet(true) // which ForgetPasswordActivity checks
        val forget = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        forget.findViewById<EditText>(R.id.phoneInput).setText(mobile)
        forget.findViewById<View>(R.id.tvGetOTP).performClick()
        val intent = awaitStarted(forget)
        val verify = Robolectric.buildActivity(VerifyMobileNumberActivity::class.java, intent).setup().get()

        submit(verify, "000000")
        assertEquals("Invalid OTP", verify.findViewById<TextView>(R.id.tvVerifyMessage).text.toString())
        // In the forget flow a wrong code also shows a toast.
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast())

        // The correct code opens ResetPasswordActivity with the same userId and a 36-character
        // systemCode, and the verify screen is not finished.
        type(verify, PokerTestRunner.API.lastOtp(mobile)!!)
        val reset = awaitStarted(verify)
        assertEquals(ResetPasswordActivity::class.java.name, reset.component?.className)
        assertEquals(intent.getStringExtra("userId"), reset.getStringExtra("userId"))
        assertEquals(36, reset.getStringExtra("systemCode")!!.length)
        assertFalse(verify.isFinishing)
    }

    /** Signs a new number up, then opens the verify screen for its login, with Resend shown once the countdown ends. */
    private fun loginScreen(mobile: String): Activity {
        signUp(mobile)
        val login = otpIntent(LoginActivity::class.java, mobile)
        // The number is already signed up, so LoginActivity marks the intent as a login.
        assertTrue(login.getBooleanExtra("isLogin", false))
        val verify = Robolectric.buildActivity(VerifyMobileNumberActivity::class.java, login).setup().get()
        val warning = verify.findViewById<TextView>(R.id.tvWarningMessage)
        val resend = verify.findViewById<TextView>(R.id.tvResend)
        // Right after setup the countdown shows 30 or 29 seconds, depending on whether its first
        // tick has run.
        assertTrue(countdown.matches(warning.text))
        assertEquals(View.GONE, resend.visibility)
        // idleFor runs the main looper's tasks due within the next 30 seconds, which ends the
        // countdown without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals("Didn't receive the OTP?", warning.text.toString())
        assertTrue(resend.isShown && resend.isEnabled)
        return verify
    }

    /** The requests the screen has sent: each publishes its loading state, which the screen logs. */
    private fun requestsSent() = ShadowLog.getLogsForTag("Status").count { "LoadingResource" in it.msg }

    /** Signs a new number up through SignUpActivity and the verify screen; returns the verify screen. */
    private fun signUp(mobile: String): Activity {
        // The intent comes from SignUpActivity, so verifying with the issued code registers the
        // number.
        val verify = Robolectric.buildActivity(VerifyMobileNumberActivity::class.java, otpIntent(SignUpActivity::class.java, mobile)).setup().get()
        type(verify, PokerTestRunner.API.lastOtp(mobile)!!)
        assertEquals(HomeActivity::class.java.name, awaitStarted(verify).component?.className)
        return verify
    }

    /**
     * Opens the given screen, enters the number and taps Get OTP, then returns the intent that
     * screen starts; awaitUntil-based awaitStarted waits for the reply.
     */
    private fun otpIntent(screen: Class<out Activity>, mobile: String): Intent {
        val activity = Robolectric.buildActivity(screen).setup().get()
        activity.findViewById<EditText>(R.id.phoneInput).setText(mobile)
        activity.findViewById<View>(R.id.tvGetOTP).performClick()
        return awaitStarted(activity)
    }

    /**
     * index must be 0 to 5; it picks the box from boxes.
     */
    private fun box(verify: Activity, index: Int) = verify.findViewById<EditText>(boxes[index])

    /** Empties the six boxes, then fills them one digit each: only the sixth submits. */
    private fun type(verify: Activity, code: String) {
        // code needs at least six characters, or code[it] throws: "000001" puts "0" in boxes 0 to
        // 4 and "1" in box 5.
        boxes.indices.forEach { box(verify, it).text.clear() }
        boxes.indices.forEach { box(verify, it).setText(code[it].toString()) }
    }

    /** Types a code and waits for its reply (which may also come back before the typing returns). */
    private fun submit(verify: Activity, code: String) {
        type(verify, code)
        val progress = verify.findViewById<View>(R.id.progressOTPVerify)
        // The progress view hides when the reply has been handled, so the message can be read
        // right after submit returns.
        awaitUntil { !progress.isShown }
    }
}
