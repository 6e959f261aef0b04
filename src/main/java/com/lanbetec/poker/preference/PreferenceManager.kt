package com.lanbetec.poker.preference

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value settings, kept in the SharedPreferences file "poker_prefs". A key never
 * written reads as null.
 */
class PreferenceManager(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("poker_prefs", Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun getBoolean(key: String): Boolean? = if (prefs.contains(key)) prefs.getBoolean(key, false) else null

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
