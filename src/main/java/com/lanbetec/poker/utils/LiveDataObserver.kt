package com.lanbetec.poker.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Hands each value of liveData to block while owner is at least started.
 */
object LiveDataObserver {
    fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, block: (T) -> Unit) =
        liveData.observe(owner) { block(it) }
}

fun <T> LifecycleOwner.observe(liveData: LiveData<T>, block: (T) -> Unit) =
    LiveDataObserver.observe(this, liveData, block)
