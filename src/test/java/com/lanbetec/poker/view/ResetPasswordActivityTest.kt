package com.lanbetec.poker.view

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import com.lanbetec.poker.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

@RunWith(PokerTestRunner::class)
class ResetPasswordActivityTest {

    @Test
    fun setsTheNewPasswordThenGoesBackToLogin() {
        // A registered user who verified the reset OTP: the userId and systemCode the verify screen hands on.
        val mobile = "9300000001"
        post("user/send-otp", mapOf("user" to mobile))
        val userId = post("user/register", mapOf("mobile" to mobile, "otp" to PokerTestRunner.API.lastOtp(mobile)))
            .getAsJsonObject("data").get("userId").asString
        post("user/forget-password/send-otp", mapOf("userId" to userId))
        val systemCode = post("user/forget-password/verify-otp", mapOf("userId" to userId, "code" to PokerTestRunner.API.lastOtp(mobile)))
            .getAsJsonObject("data").get("systemCode").asString
        val intent = Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity::class.java)
            .putExtra("userId", userId).putExtra("systemCode", systemCode)
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, intent).setup().get()
        val password = reset.findViewById<EditText>(R.id.passwordInput)
        val error = reset.findViewById<TextView>(R.id.errorText)

        reset.findViewById<View>(R.id.tvSubmit).performClick()
        awaitUntil { error.text.isNotEmpty() }
        assertEquals("Enter a password", error.text.toString())
        assertNull(shadowOf(reset).nextStartedActivity)

        password.setText("n3w-Secret")
        reset.findViewById<View>(R.id.tvSubmit).performClick()
        var started: Intent? = null
        awaitUntil { shadowOf(reset).nextStartedActivity?.also { started = it } != null }
        assertEquals(LoginActivity::class.java.name, started!!.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started!!.flags)
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast())
        assertTrue(reset.isFinishing)
        assertEquals(200, post("user/login", mapOf("mobile" to mobile, "password" to "n3w-Secret")).get("code").asInt)
    }

    private fun post(path: String, body: Map<String, String?>): JsonObject {
        val connection = URL(System.getProperty("poker.api.url") + "api/v1/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(Gson().toJson(body).toByteArray()) }
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }
}
