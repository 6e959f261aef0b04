package com.lanbetec.poker.utils

import android.content.Context

/**
 * The connection check and no-connection dialog, handed on to NetworkUtils.
 */
object ConnectivityUtils {

    fun isConnected(context: Context): Boolean = NetworkUtils.isNetworkConnected(context)

    fun showNoConnectionDialog(context: Context) = NetworkUtils.showNetworkDialog(context, true)
}
