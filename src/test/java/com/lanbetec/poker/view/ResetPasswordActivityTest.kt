/*
 * Runs ResetPasswordActivity with the userId and systemCode that verifiedPasswordReset returns for
 * a registered number. An empty password shows an error and opens nothing. A new password starts
 * LoginActivity as a fresh task, shows a toast and finishes the screen. The test then logs in
 * through standInApi() with the new password to show the server stored it.
 */
package com.lanbetec.poker.view

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import com.lanbetec.poker.awaitStarted
import com.lanbetec.poker.awaitUntil
import com.lanbetec.poker.model.LoginRequest
import com.lanbetec.poker.standInApi
import com.lanbetec.poker.verifiedPasswordReset
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(PokerTestRunner::class)
class ResetPasswordActivityTest {

    @Test
    fun setsTheNewPasswordThenGoesBackToLogin() {
        // A registered user who verified the reset OTP: the userId and systemCode the verify screen hands on.
        val mobile = "9300000001"
        val (userId, systemCode) = verifiedPasswordReset(mobile)
        val intent = Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity::class.java)
            .putExtra("userId", userId).putExtra("systemCode", systemCode)
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, intent).setup().get()
        val password = reset.findViewById<EditText>(R.id.passwordInput)
        val error = reset.findViewById<TextView>(R.id.errorText)

        // Submitting with nothing typed is refused on the screen.
        reset.findViewById<View>(R.id.tvSubmit).performClick()
        awaitUntil { error.text.isNotEmpty() }
        assertEquals("Enter a password", error.text.toString())
        assertNull(shadowOf(reset).nextStartedActivity)

        password.setText("n3w-Secret")
        reset.findViewById<View>(R.id.tvSubmit).performClick()
        val started = awaitStarted(reset)
        assertEquals(LoginActivity::class.java.name, started.component?.className)
        // The flags are compared exactly, so any extra flag fails the test; NEW_TASK with
        // CLEAR_TASK removes the earlier screens from the task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags)
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast())
        assertTrue(reset.isFinishing)
        // The login call checks the change on the server rather than only on the screen.
        assertEquals(200, runBlocking { standInApi().login(LoginRequest(mobile, "n3w-Secret")) }.code)
    }
}
