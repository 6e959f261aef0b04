/*
 * Drives ForgetPasswordActivity through Robolectric: a number typed into phoneInput and a tap on
 * Get OTP either start VerifyMobileNumberActivity with the OTP reply in its extras, or leave the
 * screen showing errorText, the no-connection dialog or the way to sign up. The init block turns
 * the connection on before any test touches the lazy screen, so the activity is first built with
 * it on. input, getOtp and error are getters that look the views up on that screen at each use.
 * One test points the poker.api.url system property at a port with no listener to make the request
 * fail, and sets it back afterwards.
 */
package com.lanbetec.poker.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import com.lanbetec.poker.awaitStarted
import com.lanbetec.poker.awaitUntil
import com.lanbetec.poker.setInternet
import com.lanbetec.poker.signUpNewUser
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(PokerTestRunner::class)
class ForgetPasswordActivityTest {

    init { setInternet(true) } // Get OTP checks the connection first
    /**
     * setup() runs create, start and resume, so the screen is ready for input on first use; lazy
     * builds it only once per test instance.
     */
    private val screen by lazy { Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get() }
    private val input get() = screen.findViewById<EditText>(R.id.phoneInput)
    private val getOtp get() = screen.findViewById<TextView>(R.id.tvGetOTP)
    private val error get() = screen.findViewById<TextView>(R.id.errorText)

    @Test
    fun detectsTheUserThenSendsTheOtpAndOpensVerifyForForget() {
        val mobile = "9100000001"
        signUpNewUser(mobile)

        input.setText(mobile)
        getOtp.performClick()
        val verify = awaitStarted(screen)
        assertEquals(VerifyMobileNumberActivity::class.java.name, verify.component?.className)
        assertEquals("FORGET", verify.getStringExtra("coming_from"))
        assertEquals(mobile, verify.getStringExtra("mobile_number"))
        // The masked number keeps the first two and last two digits: "9100000001" becomes
        // "91******01", and the message carries the masked form too.
        assertEquals("91******01", verify.getStringExtra("phone_number"))
        assertEquals("OTP sent to 91******01", verify.getStringExtra("message"))
        // The expected userName is built from the userId extra, so the pair is checked without
        // fixing the id the server assigns.
        assertEquals("player" + verify.getStringExtra("userId"), verify.getStringExtra("userName"))
        assertEquals(3, verify.getIntExtra("attemptLeft", -1))
        assertEquals(30L, verify.getLongExtra("otpResendTime", -1))
        assertEquals(300, verify.getIntExtra("otpExpireTime", -1))
    }

    @Test
    fun getOtpIsEnabledFromThreeTrimmedCharacters() {
        assertFalse(getOtp.isEnabled)
        // Get OTP is enabled from three characters after trimming, letters included: "  12 " trims
        // to "12" (two) and stays off, while "abc" turns it on. The list alternates, so each case
        // also checks that the button turns off again.
        for ((text, enabled) in listOf("12" to false, "  12 " to false, "abc" to true, "1" to false, "123" to true)) {
            input.setText(text)
            assertEquals(text, enabled, getOtp.isEnabled)
            // A disabled button is drawn at half opacity and an enabled one at full.
            assertEquals(text, if (enabled) 1f else 0.5f, getOtp.alpha)
        }
    }

    @Test
    fun showsTheServerErrorTheNoConnectionDialogAndOpensSignUp() {
        input.setText("nobody")
        getOtp.performClick()
        // The reply comes back asynchronously, so the test waits for the error instead of
        // asserting right after the tap.
        awaitUntil { error.visibility == View.VISIBLE }
        assertEquals("User not found", error.text.toString())
        assertTrue(getOtp.isEnabled)
        input.setText("nobody2")
        // Editing the number hides the error with INVISIBLE, which keeps its space in the layout.
        assertEquals(View.INVISIBLE, error.visibility)

        setInternet(false)
        getOtp.performClick()
        // With the connection off, the tap shows a dialog that has tvRetry, and the button stays
        // usable for a second try.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvRetry))
        assertTrue(getOtp.isEnabled)

        screen.findViewById<View>(R.id.tvSignUp).performClick()
        // Following the sign-up link starts SignUpActivity and finishes this screen.
        assertEquals(SignUpActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertTrue(screen.isFinishing)
    }

    /** A request that fails (no server answers) shows the error and Get OTP can be tapped again. */
    @Test
    fun aFailedRequestLetsGetOtpBeTappedAgain() {
        val standIn = System.getProperty("poker.api.url")
        // ServerSocket(0) takes a free port and use closes it as soon as the port is read, so
        // requests to that URL are refused.
        System.setProperty("poker.api.url", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        try {
            input.setText("9100000002")
            getOtp.performClick()
            awaitUntil { error.visibility == View.VISIBLE }
        } finally {
            System.setProperty("poker.api.url", standIn)
        }
        // After a failed request, Get OTP is enabled again.
        assertTrue(getOtp.isEnabled)
    }
}
