/*
 * A callback that receives an integer index.
 */
package com.lanbetec.poker.interfaces

interface IntValueListener {
    fun onIndex(index: Int)
}
