/*
 * Opens MyProfileActivity under Robolectric for a newly signed-up user and checks that the profile
 * screen shows the user's data and that its buttons lead to the expected sheets and toasts. Each
 * test signs up before building the activity, so the screen's first requests find that user. It
 * then polls with awaitUntil, because the profile load and every click's reply arrive
 * asynchronously rather than by the time the next line runs.
 */
package com.lanbetec.poker.view.fragments

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import com.lanbetec.poker.awaitUntil
import com.lanbetec.poker.newMobile
import com.lanbetec.poker.signUpNewUser
import com.lanbetec.poker.standInApi
import com.lanbetec.poker.bottomsheet.CreateUserNameBottomSheet
import com.lanbetec.poker.bottomsheet.ProfileVerifyMobileBottomSheet
import com.lanbetec.poker.model.SetPasswordRequest
import com.lanbetec.poker.myprofile.MyProfileActivity
import com.lanbetec.poker.preference.PreferenceManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(PokerTestRunner::class)
class PersonalDetailsFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test method, so newMobile runs again for each test and
     * neither test reuses the other's user.
     */
    private val mobile = newMobile()

    /** The server's profile fills name, mobile, both verification buttons and the number to call. */
    @Test
    fun showsTheProfile() {
        val name = signUpNewUser(mobile).userName!!
        val activity = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        // Waiting for the name shows the profile reply has been applied, so the assertions after
        // it can read the views without polling.
        awaitUntil { activity.findViewById<TextView>(R.id.tvName).text.toString() == name }
        assertEquals(mobile, activity.findViewById<TextView>(R.id.tvMobile).text.toString())
        assertEquals("Verified", activity.findViewById<TextView>(R.id.btVerifyMobile).text.toString())
        assertEquals("Verify", activity.findViewById<TextView>(R.id.btVerifyEmail).text.toString())
        // A new user in ApiStandInServer has preferredNumber 1, which the screen shows as a
        // checked box.
        assertTrue(activity.findViewById<CheckBox>(R.id.cbPreferMobile).isChecked)
    }

    /** Verify mobile opens its sheet, a refused email shows the message, the number to call, password and user name. */
    @Test
    fun actionsShowTheirReplies() {
        signUpNewUser(mobile)
        // The password is set before the activity exists so that the change-password step can give
        // secret1 as the old password. ApiStandInServer's profile/change-password refuses any
        // request while no password is set.
        runBlocking { standInApi().setPassword(PreferenceManager(app).getString("token"), SetPasswordRequest("secret1")) }
        val activity = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        // The bottom sheets live in the child fragment manager of the fragment hosted in
        // android.R.id.content, not in the activity's own manager, so they are looked up there.
        val sheets = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!.childFragmentManager
        // A non-empty mobile field marks the profile as loaded before any button is pressed.
        awaitUntil { activity.findViewById<TextView>(R.id.tvMobile).text.isNotEmpty() }
        activity.findViewById<TextView>(R.id.btVerifyMobile).performClick()
        awaitUntil { sheets.findFragmentByTag("Mobile") is ProfileVerifyMobileBottomSheet }

        activity.findViewById<EditText>(R.id.etEmail).setText("not-an-address")
        activity.findViewById<TextView>(R.id.btVerifyEmail).performClick()
        // This is the text ApiStandInServer returns for an address without the @ and dot its email
        // pattern needs. The null lookup that follows shows no email sheet was opened.
        awaitUntil { ShadowToast.getTextOfLatestToast() == "Enter a valid email address" }
        assertNull(sheets.findFragmentByTag("Email"))

        val prefer = activity.findViewById<CheckBox>(R.id.cbPreferMobile)
        // The toast is the text ApiStandInServer returns once profile/preferred-number accepts 1
        // or 2. It shows the unchecking reached the server.
        prefer.performClick()
        awaitUntil { ShadowToast.getTextOfLatestToast() == "Preferred number updated" }
        assertFalse(prefer.isChecked)

        // secret1 is the password set before the activity was built, so the old-password check
        // passes and the server answers Password changed.
        val old = activity.findViewById<EditText>(R.id.etOldPassword).apply { setText("secret1") }
        activity.findViewById<EditText>(R.id.etNewPassword).setText("secret2")
        activity.findViewById<TextView>(R.id.btChangePassword).performClick()
        awaitUntil { ShadowToast.getTextOfLatestToast() == "Password changed" }
        assertEquals("", old.text.toString())

        activity.findViewById<TextView>(R.id.btCreateUserName).performClick()
        // This sheet is found by its type, because unlike the mobile sheet it is not looked up by
        // a tag.
        awaitUntil { sheets.fragments.any { it is CreateUserNameBottomSheet } }
    }

}
