/*
 * Checks LoginActivity's two ways in. Get OTP refuses an invalid number with an error; otherwise
 * it starts VerifyMobileNumberActivity carrying the server's OTP reply. Password login stores the
 * session through PreferenceManager and opens HomeActivity. Before the second test opens the
 * screen, it gives a user a password through verifiedPasswordReset and
 * standInApi().changePassword. It reads the stored token first, so comparing preferences before
 * and after shows that a refused login writes nothing and an accepted one replaces the token.
 */
package com.lanbetec.poker.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lanbetec.poker.HomeActivity
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import com.lanbetec.poker.awaitStarted
import com.lanbetec.poker.awaitUntil
import com.lanbetec.poker.model.ChangeForgetPasswordRequest
import com.lanbetec.poker.preference.PreferenceManager
import com.lanbetec.poker.standInApi
import com.lanbetec.poker.verifiedPasswordReset
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(PokerTestRunner::class)
class LoginActivityTest {

    @Test
    fun getOtpOpensVerifyForLoginWithTheReplyOrShowsTheError() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // tvTerms is not shown on the login screen.
        assertFalse(login.findViewById<View>(R.id.tvTerms).isShown)
        val phone = login.findViewById<EditText>(R.id.phoneInput)
        val error = login.findViewById<TextView>(R.id.errorText)

        // Five digits are refused on the screen with a message, and no next screen is started.
        phone.setText("12345")
        login.findViewById<View>(R.id.tvGetOTP).performClick()
        awaitUntil { error.text.isNotEmpty() }
        assertEquals("Enter a valid mobile number", error.text.toString())
        assertNull(shadowOf(login).nextStartedActivity)

        // Spaces around the number are trimmed: the extras carry "9000000131". Unlike the
        // forget-password flow, the message shows the number unmasked.
        phone.setText(" 9000000131 ")
        login.findViewById<View>(R.id.tvGetOTP).performClick()
        val verify = awaitStarted(login)
        assertEquals(VerifyMobileNumberActivity::class.java.name, verify.component?.className)
        assertEquals("LOGIN", verify.getStringExtra("coming_from"))
        assertEquals("9000000131", verify.getStringExtra("mobile_number"))
        assertEquals("OTP sent to 9000000131", verify.getStringExtra("message"))
        assertEquals(300, verify.getIntExtra("otpExpireTime", -1))
        assertEquals(3, verify.getIntExtra("attemptLeft", -1))
        assertEquals(30L, verify.getLongExtra("otpResendTime", -1))
        // This number was never signed up in this test, and the extras carry isLogin false and no
        // userId; loginScreen in VerifyMobileNumberActivityTest expects isLogin true after signing
        // its number up first.
        assertFalse(verify.getBooleanExtra("isLogin", true))
        assertNull(verify.getStringExtra("userId"))
        // A successful request clears the error left by the invalid number.
        assertEquals("", error.text.toString())
    }

    @Test
    fun passwordFromForgotPasswordLogsInAndStoresTheSessionElseShowsTheError() {
        val mobile = "9000000132"
        val (userId, systemCode) = verifiedPasswordReset(mobile)
        // runBlocking waits for the password change, so the server holds the new password before
        // the login screen is built.
        runBlocking { standInApi().changePassword(ChangeForgetPasswordRequest(userId, systemCode, "n3w-Secret")) }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val preferences = PreferenceManager(login)
        // The token is read before any login so the test can tell whether a login replaced it.
        val oldToken = preferences.getString("token")
        val password = login.findViewById<EditText>(R.id.passwordInput)
        val error = login.findViewById<TextView>(R.id.errorText)
        login.findViewById<EditText>(R.id.phoneInput).setText(mobile)

        password.setText("wrong")
        login.findViewById<View>(R.id.tvLogin).performClick()
        awaitUntil { error.text.isNotEmpty() }
        assertEquals("Wrong mobile number or password", error.text.toString())
        // A wrong password leaves the token as it was and writes neither user_id nor havePassword;
        // getBoolean gives null for a key never written.
        assertEquals(oldToken, preferences.getString("token"))
        assertNull(preferences.getString("user_id"))
        assertNull(preferences.getBoolean("havePassword"))

        password.setText("n3w-Secret")
        login.findViewById<View>(R.id.tvLogin).performClick()
        assertEquals(HomeActivity::class.java.name, awaitStarted(login).component?.className)
        assertTrue(login.isFinishing)
        assertEquals(userId, preferences.getString("user_id"))
        assertEquals("player$userId", preferences.getString("user_name"))
        // A successful login stores a new 36-character token, the user id and the name "player"
        // plus that id, and marks havePassword true.
        assertNotEquals(oldToken, preferences.getString("token"))
        assertEquals(36, preferences.getString("token")!!.length)
        assertEquals(true, preferences.getBoolean("havePassword"))
    }
}
