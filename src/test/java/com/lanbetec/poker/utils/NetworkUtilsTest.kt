/*
 * Checks NetworkUtils' pure helpers, signing, HMAC and date formatting, against fixed values. It
 * then checks the helpers that read the platform: connectivity through setInternet, biometrics
 * through ShadowBiometricManager, and registering and unregistering a network callback with
 * ConnectivityManager.
 */
package com.lanbetec.poker.utils

import android.hardware.biometrics.BiometricManager
import android.net.ConnectivityManager
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.interfaces.LifecycleListener
import com.lanbetec.poker.setInternet
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

@RunWith(PokerTestRunner::class)
class NetworkUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun signsHashesAndFormatsDates() {
        val sha512OfAbc = "ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a" +
            "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f"
        // No key (or an empty one): SHA-512 of value + user id; a key: HMAC-SHA1 of the value (RFC 2202 case 2).
        assertEquals(sha512OfAbc, NetworkUtils.signValue("ab", "c"))
        // An empty key is handled like a missing one.
        assertEquals(sha512OfAbc, NetworkUtils.signValue("ab", "c", ""))
        val data = "what do ya want for nothing?"
        assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", NetworkUtils.signValue(data, "c", "Jefe"))
        // hmacSha256 returns Base64, while signValue returns hex.
        assertEquals("W9zBRr9gdU5qBCQmCJV1x1oAPwidJzmDnexYuWTsOEM=", NetworkUtils.hmacSha256(data, "Jefe"))
        // A null key gives null instead of throwing.
        assertNull(NetworkUtils.hmacSha256(data, null))

        val zone = TimeZone.getDefault()
        // formatUtcDate shows the time in the default zone, so pinning UTC keeps the expected text
        // the same on any machine. The finally block restores the zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // Hour 13 is shown as 01 PM, and the month is shortened to three letters.
            assertEquals("15 Jan 2024, 01:45 PM", NetworkUtils.formatUtcDate("2024-01-15T13:45:30.000Z"))
            // Text that does not match the ISO pattern gives "Invalid Date" instead of an
            // exception.
            assertEquals("Invalid Date", NetworkUtils.formatUtcDate("2024-01-15 13:45"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun readsNetworkAndBiometricsAndListensForNetworkChanges() {
        setInternet(true)
        assertTrue(NetworkUtils.isNetworkConnected(app))
        setInternet(false)
        assertFalse(NetworkUtils.isNetworkConnected(app))

        val biometrics = Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java))
        // In this setup the shadow reports that biometrics can authenticate by default.
        assertTrue(NetworkUtils.isBiometricAvailable(app))
        biometrics.setCanAuthenticate(false) // no biometric service: hardware unavailable
        assertFalse(NetworkUtils.isBiometricAvailable(app))

        val events = mutableListOf<String>()
        // The listener's methods are crossed: loss calls onStarted and availability calls
        // onStopped, which the event names record.
        NetworkUtils.registerNetworkListener(app, object : LifecycleListener {
            override fun onStarted() { events += "lost" }
            override fun onStopped() { events += "available" }
        })
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // single() proves that registering added exactly one callback.
        val callback = shadowOf(cm).networkCallbacks.single()
        callback.onAvailable(cm.activeNetwork!!)
        callback.onLost(cm.activeNetwork!!)
        assertEquals(listOf("available", "lost"), events)
        NetworkUtils.unregisterNetworkListener(app)
        // Unregistering needs only the context, so NetworkUtils must keep the callback it
        // registered.
        assertTrue(shadowOf(cm).networkCallbacks.isEmpty())
    }
}
