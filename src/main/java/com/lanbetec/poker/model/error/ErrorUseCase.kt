/*
 * Contract that turns a numeric error code into an Error.
 */
package com.lanbetec.poker.model.error

interface ErrorUseCase {
    fun getError(errorCode: Int): Error
}
