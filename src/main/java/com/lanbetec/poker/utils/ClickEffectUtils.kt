package com.lanbetec.poker.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Press feedback: the view shrinks slightly while touched. The touch is not consumed, so its click
 * listener still runs.
 */
object ClickEffectUtils {

    @SuppressLint("ClickableViewAccessibility")
    fun applyClickEffect(view: View) {
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(80).start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
            }
            false
        }
    }
}
