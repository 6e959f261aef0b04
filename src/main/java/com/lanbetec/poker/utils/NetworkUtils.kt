/*
 * Gathers device helpers: hashing and HMAC signing, biometric and keyguard checks, UTC date
 * formatting, connectivity checks and a no-connection dialog. The object holds one dialog and one
 * network callback, so every caller shares them. registerNetworkListener pairs with
 * unregisterNetworkListener through the stored callback. showNetworkDialog(true) reuses the
 * existing dialog until a call with false clears it. The dialog's Retry button re-checks
 * connectivity through isNetworkConnected and reopens the same dialog when that check fails.
 */
package com.lanbetec.poker.utils

import android.app.Dialog
import android.app.KeyguardManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import androidx.biometric.BiometricManager
import com.lanbetec.poker.R
import com.lanbetec.poker.interfaces.LifecycleListener
import java.net.HttpURLConnection
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object NetworkUtils {

    /**
     * Built on the first show, shared by all callers, and kept until showNetworkDialog is called
     * with false, which sets it back to null.
     */
    private var dialog: Dialog? = null

    /**
     * Holds the callback registered by registerNetworkListener, so unregisterNetworkListener can
     * remove that same instance.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    private fun sha512Hex(input: String): String {
        val digest = java.security.MessageDigest.getInstance("SHA-512")
        digest.update(input.toByteArray(Charsets.UTF_8))
        // toHex masks each signed byte with 0xFF and pads it to two digits, so byte -1 becomes
        // "ff" and byte 10 becomes "0a".
        return digest.digest().toHex()
    }

    // HMAC-SHA1 -> hex
    private fun hmacSha1Hex(data: String, secret: String): String? {
        // Any failure, such as an unavailable algorithm or a key that SecretKeySpec rejects,
        // returns null instead of throwing.
        return try {
            val keySpec = SecretKeySpec(secret.toByteArray(Charsets.UTF_8), "HmacSHA1")
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(keySpec)
            mac.doFinal(data.toByteArray(Charsets.UTF_8)).toHex()
        } catch (e: Exception) {
            null
        }
    }

    // HMAC-SHA256 -> Base64
    private fun hmacSha256Base64(data: String, secret: String?): String? {
        return try {
            // A null secret makes SecretKeySpec throw, so the catch below returns null for it.
            val keySpec = SecretKeySpec(secret?.toByteArray(Charsets.UTF_8), "HmacSHA256")
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(keySpec)
            // NO_WRAP keeps the Base64 output on one line with no trailing newline.
            Base64.encodeToString(mac.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Without a key: SHA-512 hex of value + userIdTk.
     * With a key: HMAC-SHA1 hex of value keyed by it.
     */
    fun signValue(
        value: String,
        userIdTk: String?,
        secret: String? = null
    ): String? {
        // Kotlin string concatenation turns a null userIdTk into the text "null", so value "abc"
        // with no token hashes "abcnull". The result is 128 hex characters, since SHA-512 gives 64
        // bytes.
        return if (secret.isNullOrEmpty()) {
            sha512Hex(value + userIdTk)
        } else {
            // This branch ignores userIdTk and yields 40 hex characters from the 20-byte SHA-1
            // MAC, or null if key setup fails.
            hmacSha1Hex(value, secret)
        }
    }

    // HMAC-SHA256 of data as Base64
    fun hmacSha256(data: String, hmacSecret: String?): String? = hmacSha256Base64(data, hmacSecret)

    // Helpers
    private fun ByteArray.toHex(): String =
        joinToString("") { it.toInt().and(0xFF).toString(16).padStart(2, '0') }

    fun isBiometricAvailable(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)

        // Only SUCCESS counts as available, from R onward too.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Covers BIOMETRIC_STRONG + device credential fallback
            val status = biometricManager.canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG or
                        BiometricManager.Authenticators.DEVICE_CREDENTIAL
            )
            status == BiometricManager.BIOMETRIC_SUCCESS
        } else {
            // Older APIs: no-argument canAuthenticate()
            val status = biometricManager.canAuthenticate()
            status == BiometricManager.BIOMETRIC_SUCCESS
        }
    }


    /**
     * Parses a UTC timestamp with milliseconds and a literal Z, then renders it in the device's
     * default time zone, because targetFormat sets none; 14:07 UTC on a UTC device prints as
     * "02:07 PM" after the day, month abbreviation and year. Input without the .SSS part fails to
     * parse and yields "Invalid Date".
     */
    fun formatUtcDate(inputDate: String): String {
        // New formatter instances are made on each call because SimpleDateFormat keeps mutable
        // state and cannot be shared between threads.
        val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        utcFormat.timeZone = TimeZone.getTimeZone("UTC")

        val targetFormat = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH)
        return try {
            val date = utcFormat.parse(inputDate)
            targetFormat.format(date)
        } catch (e: ParseException) {
            "Invalid Date"
        }
    }

    /**
     * True when the lock screen is protected by a PIN, pattern or password, or when a SIM is
     * locked.
     */
    fun isKeyguardSecure(context: Context): Boolean {
        val keyguardManager =
            context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return keyguardManager.isKeyguardSecure
    }

    /**
     * Runs a two-stage check: the active network must advertise NET_CAPABILITY_INTERNET, and then
     * an HTTP request to a fixed host must answer 200. The request blocks the calling thread for
     * up to the 5000 ms connect timeout plus the response time. On Android, network I/O on the
     * main thread throws, and the catch reports that as false.
     */
    fun hasInternetAccess(context: Context): Boolean {
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork
            val capabilities = cm.getNetworkCapabilities(network)

            // First check standard capability
            val hasCapability =
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            // Skips the HTTP probe when there is no active network (capabilities is null) or the
            // network lacks the internet capability.
            if (!hasCapability) {
                return false
            }

            val url = URL("https://www.game-portal.example/")
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.connect()
            // Only a 200 counts as success; any other status, such as 204 or a 5xx, gives false.
            val hasRealInternet = connection.responseCode == HttpURLConnection.HTTP_OK
            connection.disconnect()
            Log.d("InternetCheck", "Connection to google.com success: $hasRealInternet")

            hasRealInternet
        } catch (e: Exception) {
            Log.e("InternetCheck", "Error checking network connectivity", e)
            false
        }
    }

    /**
     * Checks capabilities only, with no HTTP probe, so it returns without blocking; the dialog's
     * Retry button uses it.
     */
    fun isNetworkConnected(context: Context): Boolean {
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork
        val capabilities = cm.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun registerNetworkListener(context: Context, listener: LifecycleListener) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Replaces the stored callback; unregisterNetworkListener can only remove the instance
        // stored here.
        networkCallback = NetworkCallbackAdapter(listener)

        try {
            // Transport types added to one request match any of them, so a Wi-Fi, cellular or VPN
            // network with the internet capability triggers the adapter.
            val builder = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN)

            connectivityManager.registerNetworkCallback(builder.build(), networkCallback as ConnectivityManager.NetworkCallback)
        } catch (e: Exception) {
            // Registration failures are printed and swallowed, so the caller gets no signal when
            // nothing was registered.
            e.printStackTrace()
        }
    }

    fun showNetworkDialog(activity: Context, showDialog: Boolean) {
        try {
            if (showDialog) {
                // An existing dialog is reused as it is, so it stays bound to the context passed
                // when it was first built; only a call with false resets it.
                if (dialog == null) {
                    dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
                    dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // The dialog is not cancelable, so back presses and outside taps cannot close
                    // it; only Retry and Exit can.
                    dialog?.setCancelable(false)
                    dialog?.setContentView(R.layout.dialog_network_connection)

                    val tvRetry = dialog?.findViewById<AppCompatTextView>(R.id.tvRetry)
                    val tvExit = dialog?.findViewById<AppCompatTextView>(R.id.tvExit)

                    tvRetry?.setOnClickListener {
                        onRetryClicked(activity, it)
                    }

                    tvExit?.setOnClickListener {
                        onExitClicked(it)
                    }
                }
                dialog?.show()
            } else {
                // Dismissing and then nulling means the next show builds a fresh dialog with the
                // new context.
                if (dialog?.isShowing == true) {
                    dialog?.dismiss()
                }
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unregisterNetworkListener(context: Context) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Does nothing when no callback is stored, so a second call, or a call before registering,
        // changes nothing.
        networkCallback?.let {
            connectivityManager.unregisterNetworkCallback(it)
            networkCallback = null
        }

    }

    /**
     * Only dismisses the dialog; the field keeps the instance, so the next showNetworkDialog(true)
     * shows that same dialog again.
     */
    private fun onExitClicked(view: View) {
        dialog?.dismiss()

    }

    /**
     * On failure the dialog is dismissed and shown again; since the field is still set, the same
     * instance reappears rather than a new one.
     */
    private fun onRetryClicked(activity: Context, view: View) {
        if (isNetworkConnected(activity)) {
            dialog?.dismiss()

        } else {
            dialog?.dismiss()
            showNetworkDialog(activity, true)
        }
    }
}
