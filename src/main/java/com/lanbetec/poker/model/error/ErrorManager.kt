/*
 * Turns an error code into an Error whose text comes from the mapper's map.
 */
package com.lanbetec.poker.model.error

class ErrorManager(private val errorMapper: ErrorMapper): ErrorUseCase {

    override fun getError(errorCode: Int): Error {
        val message = errorMapper.errorsMap.getValue(errorCode)
        return Error(errorCode, message)
    }
}
