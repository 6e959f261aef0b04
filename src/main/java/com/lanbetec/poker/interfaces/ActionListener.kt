/*
 * A one-method callback for an action that carries no data.
 */
package com.lanbetec.poker.interfaces

interface ActionListener {
    fun onAction()
}
