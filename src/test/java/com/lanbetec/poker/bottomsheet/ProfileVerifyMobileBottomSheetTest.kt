/*
 * Drives the profile screen's email and mobile OTP sheet against the test API. Each test signs a
 * new user up, opens MyProfileActivity and finds the sheets in the child fragment manager of the
 * fragment at android.R.id.content. Helpers read a view's text only while it is visible, type the
 * six OTP digits one per field and press verify, or open the email sheet by entering an address
 * and pressing the profile's verify button. awaitUntil waits for server replies and view creation,
 * while idleFor advances the main looper by hand so the sheets' countdowns can end. openProfile
 * must run first because it sets the lateinit fields.
 */
package com.lanbetec.poker.bottomsheet

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import com.lanbetec.poker.awaitUntil
import com.lanbetec.poker.newMobile
import com.lanbetec.poker.signUpNewUser
import com.lanbetec.poker.standInApi
import com.lanbetec.poker.interfaces.ActionListener
import com.lanbetec.poker.model.SignUpSignInRequest
import com.lanbetec.poker.myprofile.MyProfileActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(PokerTestRunner::class)
class ProfileVerifyMobileBottomSheetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val api = standInApi()
    private val mobile = newMobile()
    /**
     * A random five-digit number gives each test an address not used before, so the server sends
     * an OTP for it.
     */
    private val email = "p${(10_000..99_999).random()}@mail.test"
    /**
     * These three fields are set by openProfile, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<MyProfileActivity>
    private lateinit var activity: MyProfileActivity
    private lateinit var sheets: FragmentManager

    /** The send-OTP status picks the first screen: 200 OTP entry, 1000 message with success, 1021 message alone. */
    @Test
    fun statusCodesPickTheFirstScreen() {
        openProfile()
        val entry = emailSheet()
        // Status 200 opens on entry: the title is shown, the sent text names the address, and the
        // status layout is hidden (null).
        assertEquals(listOf(app.getString(R.string.verify_email_id), "A one-time password was sent to $email", null),
            listOf(R.id.titleText, R.id.otpSentText, R.id.statusLayout).map { shown(entry, it) })
        // A sheet dismissed before its countdown ends stops the countdown with it.
        (entry as DialogFragment).dismiss()
        // Thirty-one seconds is one more than the "30" the sheets are given, so the countdown's
        // end would be due after the dismissal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        // The number was registered by signUpNewUser, so this sheet opens with the
        // already-verified message and the success view.
        click(R.id.btVerifyMobile)
        awaitUntil { sheets.findFragmentByTag("Mobile")?.view != null }
        val verified = sheets.findFragmentByTag("Mobile")!!
        assertEquals(listOf(null, "Your mobile number is already verified", ""),
            listOf(R.id.otpLayout, R.id.statusMessageText, R.id.successView).map { shown(verified, it) })
        // The sheet is built by hand with status 1021 and its message, and the tag lets the
        // manager find it again.
        ProfileVerifyMobileBottomSheet(Listener(), "Mobile", 1021, "No OTP attempts left", mobile, null, "30").show(sheets, "1021")
        awaitUntil { sheets.findFragmentByTag("1021")?.view != null }
        // With 1021, both the OTP layout and the success view stay hidden, and only the message
        // shows.
        assertEquals(listOf(null, "No OTP attempts left", null),
            listOf(R.id.otpLayout, R.id.statusMessageText, R.id.successView).map { shown(sheets.findFragmentByTag("1021")!!, it) })
        // The system re-creates the shown sheets with the activity.
        controller.recreate()
        // After recreate the old activity is gone, so the sheets must be looked up again through
        // the new activity's content fragment.
        val restored = controller.get().supportFragmentManager.findFragmentById(android.R.id.content)!!.childFragmentManager
        // The type check proves the system rebuilt the sheet from its saved state under the same
        // tag.
        assertTrue(restored.findFragmentByTag("1021") is ProfileVerifyMobileBottomSheet)
    }

    /** Email OTP: 1006 shows the message; 200 shows success and reloads the profile; another code (1036) goes back to entry. */
    @Test
    fun emailOtpReplyCodes() {
        openProfile()
        val sheet = emailSheet()
        // lastOtp reads the code the test API generated for this address.
        val otp = PokerTestRunner.API.lastOtp(email)!!
        for (count in 1..2) {
            // A wrong code is any six digits other than the real one. If the OTP is 123456, then
            // 654321 is typed.
            enter(sheet, if (otp == "123456") "654321" else "123456")
            // The toast count adds up across tries, so the n-th wrong try must raise it to n.
            awaitUntil { ShadowToast.shownToastCount() == count }
            assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast())
        }
        enter(sheet, otp)
        // On 200 the profile is reloaded, which turns the email button's text into "Verified".
        awaitUntil { activity.findViewById<TextView>(R.id.btVerifyEmail).text.toString() == "Verified" }
        assertEquals(listOf(null, "OTP verified successfully", null, null),
            listOf(R.id.titleText, R.id.statusMessageText, R.id.otpLayout, R.id.cancelButton).map { shown(sheet, it) })
        // Pressing verify again sends the used code a second time. Its reply is neither 200 nor
        // 1006, so the sheet goes back to entry.
        sheet.requireView().findViewById<View>(R.id.verifyButton).performClick()
        awaitUntil { shown(sheet, R.id.statusLayout) == null }
        assertEquals(app.getString(R.string.verify_email_id), shown(sheet, R.id.titleText))
        assertEquals("", shown(sheet, R.id.otpLayout))
    }

    /** Mobile OTP 200: success with the title kept, and the caller is told. */
    @Test
    fun mobileOtpVerified() {
        openProfile()
        // The OTP is sent through the API directly so that lastOtp has a code for the number. The
        // sheet itself is built with status 200.
        runBlocking { api.sendOTP(SignUpSignInRequest(user = mobile)) }
        val listener = Listener()
        val sheet = ProfileVerifyMobileBottomSheet(listener, "Mobile", 200, "", mobile, null, "30")
        sheet.show(sheets, "otp")
        awaitUntil { sheet.view != null }
        enter(sheet, PokerTestRunner.API.lastOtp(mobile)!!)
        // calls counts onAction invocations, so this waits for exactly one notice to the caller.
        awaitUntil { listener.calls == 1 }
        assertEquals(listOf(app.getString(R.string.verify_mobile_number), "OTP verified successfully", null),
            listOf(R.id.titleText, R.id.statusMessageText, R.id.otpLayout).map { shown(sheet, it) })
    }

    /** The countdown offers resend when it ends; resend sends a new OTP and restarts it, which then ends without the button. */
    @Test
    fun resendRestartsTheCountdown() {
        openProfile()
        val sheet = emailSheet()
        val first = PokerTestRunner.API.lastOtp(email)
        // After 28 of the 30 seconds, take(15) compares only the prefix "Resend OTP in 0", so the
        // exact remaining digits do not matter, and no resend button is shown yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(28))
        assertEquals(listOf("Resend OTP in 0", null), listOf(shown(sheet, R.id.resendTimerText)!!.take(15), shown(sheet, R.id.resendButton)))
        // Three more seconds, 31 in all, pass the countdown's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf(app.getString(R.string.did_not_receive_otp), "Resend"),
            listOf(R.id.resendTimerText, R.id.resendButton).map { shown(sheet, it) })
        sheet.requireView().findViewById<View>(R.id.resendButton).performClick()
        awaitUntil { shown(sheet, R.id.resendTimerText)!!.startsWith("Resend OTP in ") }
        // Resend must have produced a new OTP for the address.
        assertNotEquals(first, PokerTestRunner.API.lastOtp(email))
        assertEquals(null, shown(sheet, R.id.resendButton))
        // The second countdown ends with the did-not-receive text but without offering resend
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(listOf(app.getString(R.string.did_not_receive_otp), null),
            listOf(R.id.resendTimerText, R.id.resendButton).map { shown(sheet, it) })
    }

    /**
     * Records how many times the sheet called back, for mobileOtpVerified.
     */
    private class Listener : ActionListener {
        var calls = 0
        override fun onAction() { calls++ }
    }

    /** A view's text ("" for others) when it is visible, else null. */
    private fun shown(sheet: Fragment, id: Int): String? = sheet.requireView().findViewById<View>(id)
        .takeIf { it.visibility == View.VISIBLE }?.let { (it as? TextView)?.text?.toString() ?: "" }

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    private fun enter(sheet: Fragment, otp: String) {
        // Each field gets one character. An OTP shorter than six characters makes substring throw
        // StringIndexOutOfBoundsException.
        listOf(R.id.otpDigit1, R.id.otpDigit2, R.id.otpDigit3, R.id.otpDigit4, R.id.otpDigit5, R.id.otpDigit6)
            .forEachIndexed { i, id -> sheet.requireView().findViewById<EditText>(id).setText(otp.substring(i, i + 1)) }
        sheet.requireView().findViewById<View>(R.id.verifyButton).performClick()
    }

    /** Asks the OTP for a new email address through the fragment's Verify and returns its sheet. */
    private fun emailSheet(): Fragment {
        // The address goes into the profile's email field before verify is pressed, because verify
        // sends the OTP for whatever that field holds.
        activity.findViewById<EditText>(R.id.etEmail).setText(email)
        click(R.id.btVerifyEmail)
        awaitUntil { sheets.findFragmentByTag("Email")?.view != null }
        return sheets.findFragmentByTag("Email")!!
    }

    /** Signs a new user up and opens the profile. */
    private fun openProfile() {
        // Registers this test's mobile number, so the profile reports it as verified.
        signUpNewUser(mobile)
        controller = Robolectric.buildActivity(MyProfileActivity::class.java).setup()
        activity = controller.get()
        sheets = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!.childFragmentManager
        // A non-empty name shows that the profile has loaded from the server before any button is
        // pressed.
        awaitUntil { activity.findViewById<TextView>(R.id.tvName).text.isNotEmpty() }
    }
}
