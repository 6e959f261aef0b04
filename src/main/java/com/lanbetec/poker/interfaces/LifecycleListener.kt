/*
 * A callback pair, told when something starts and when it stops.
 */
package com.lanbetec.poker.interfaces

interface LifecycleListener {
    fun onStarted()
    fun onStopped()
}
