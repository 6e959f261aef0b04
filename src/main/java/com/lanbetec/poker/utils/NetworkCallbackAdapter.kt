/*
 * Forwards network changes to a LifecycleListener after the base callback runs: a network becoming
 * available calls onStopped, and losing a network calls onStarted.
 */
package com.lanbetec.poker.utils

import android.net.ConnectivityManager
import android.net.Network
import com.lanbetec.poker.interfaces.LifecycleListener

class NetworkCallbackAdapter(private val listener: LifecycleListener) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        listener.onStopped()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        listener.onStarted()
    }
}
