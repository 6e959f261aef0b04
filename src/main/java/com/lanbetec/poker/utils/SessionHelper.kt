package com.lanbetec.poker.utils

import android.app.Activity
import android.app.Dialog
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import com.lanbetec.poker.R

/**
 * Session hand-offs of the home screen: the user's data is loaded as soon as the helper is made,
 * and a back press on the home tab asks before leaving the app.
 */
class SessionHelper(private val listener: HelperListener) {

    interface HelperListener {
        fun loadUserData()
        fun exitApp()
    }

    init {
        listener.loadUserData()
    }

    /** On the home tab, shows the exit dialog: Yes exits the app, No closes the dialog. */
    fun setBackState(activity: Activity, isHomeTab: Boolean) {
        if (!isHomeTab) return
        val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_exist_app)
        dialog.findViewById<AppCompatTextView>(R.id.tvYes).setOnClickListener {
            dialog.dismiss()
            listener.exitApp()
        }
        dialog.findViewById<AppCompatTextView>(R.id.tvNo).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
