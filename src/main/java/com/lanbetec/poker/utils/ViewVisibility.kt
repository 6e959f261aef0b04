/*
 * Switches a view between VISIBLE and GONE; GONE also releases the view's layout space.
 */
package com.lanbetec.poker.utils

import android.view.View

object ViewVisibility {
fun hide(view: View) {
    view.visibility = View.GONE
}

fun show(view: View) {
    view.visibility = View.VISIBLE
}
}
