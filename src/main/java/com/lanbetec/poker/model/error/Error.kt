/*
 * Holds an error as a numeric code with readable text; the negative constants are the known codes.
 */
package com.lanbetec.poker.model.error

const val NO_INTERNET_CONNECTION = -1
const val NETWORK_ERROR = -2
const val DEFAULT_ERROR = -3
const val CHECK_YOUR_FIELDS = -103
const val USER_NAME_ERROR = -102
const val PASS_WORD_ERROR = -101
const val SEARCH_ERROR = -104

class Error {

    val code: Int
    val description: String
    constructor(code: Int, description: String) {
        this.code = code
        this.description = description
    }

    /**
     * Any exception maps to DEFAULT_ERROR, and a null exception message becomes empty text.
     */
    constructor(exception: Exception) {
        this.code = DEFAULT_ERROR
        this.description = exception.message.orEmpty()
    }
}
