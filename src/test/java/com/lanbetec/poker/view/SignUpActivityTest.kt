/*
 * Checks that SignUpActivity hides the password field and the login link, and that Get OTP starts
 * VerifyMobileNumberActivity for sign-up. The started intent must carry the number, the referral
 * code with its spaces trimmed and the OTP timing extras.
 */
package com.lanbetec.poker.view

import android.view.View
import android.widget.EditText
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import com.lanbetec.poker.awaitStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(PokerTestRunner::class)
class SignUpActivityTest {

    @Test
    fun getOtpOpensVerifyForSignupWithTheReferralCode() {
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        // Sign-up asks only for the number and a referral code.
        assertFalse(signUp.findViewById<View>(R.id.passwordInput).isShown || signUp.findViewById<View>(R.id.tvLogin).isShown)
        signUp.findViewById<EditText>(R.id.phoneInput).setText("9000000231")
        // The spaces show that the code is trimmed: the extra is "FRIEND7".
        signUp.findViewById<EditText>(R.id.refCodeInput).setText(" FRIEND7 ")
        signUp.findViewById<View>(R.id.tvGetOTP).performClick()
        val verify = awaitStarted(signUp)
        assertEquals(VerifyMobileNumberActivity::class.java.name, verify.component?.className)
        assertEquals("SIGNUP", verify.getStringExtra("coming_from"))
        assertEquals("9000000231", verify.getStringExtra("mobile_number"))
        assertEquals("FRIEND7", verify.getStringExtra("ref_code"))
        assertEquals(3, verify.getIntExtra("attemptLeft", -1))
        assertEquals(30L, verify.getLongExtra("otpResendTime", -1))
        // isLogin defaults to true in the lookup, so a missing extra would fail the test just as
        // true would.
        assertFalse(verify.getBooleanExtra("isLogin", true))
    }
}
