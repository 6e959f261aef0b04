/*
 * Contract for a code-to-message table and the resource text lookup behind it.
 */
package com.lanbetec.poker.model.error

interface ErrorMapperSource {

    val errorsMap: Map<Int, String>

    fun getErrorString(stringResId: Int): String
}
