package com.lanbetec.poker.model.error

interface ErrorMapperSource {

    val errorsMap: Map<Int, String>

    /**
     * code is a string resource id, resolved to display text.
     */
    fun getErrorString(code: Int): String
}
