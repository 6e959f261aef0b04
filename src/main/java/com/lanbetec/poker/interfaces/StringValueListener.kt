/*
 * A callback that receives a non-null string value.
 */
package com.lanbetec.poker.interfaces

interface StringValueListener {
    fun onValue(value: String)
}
