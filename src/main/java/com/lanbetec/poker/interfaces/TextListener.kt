/*
 * A callback that receives a text value, which may be null.
 */
package com.lanbetec.poker.interfaces

interface TextListener {
    fun onText(text: String?)
}
