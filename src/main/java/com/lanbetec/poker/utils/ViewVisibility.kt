@file:JvmName("ViewVisibility")

package com.lanbetec.poker.utils

import android.view.View

/**
 * GONE also frees the view's layout space.
 */
fun hide(view: View) {
    view.visibility = View.GONE
}

fun show(view: View) {
    view.visibility = View.VISIBLE
}
