/*
 * Builds the code-to-text table from Android string resources through the application Context,
 * which gives ErrorManager its messages.
 */
package com.lanbetec.poker.model.error

import android.content.Context
import com.lanbetec.poker.R
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Codes with no entry, such as DEFAULT_ERROR, PASS_WORD_ERROR or SEARCH_ERROR, get the network
 * error text from the default when read through getValue.
 */
class ErrorMapper(@ApplicationContext val context: Context) : ErrorMapperSource {

    // Built on every access; unknown codes fall back to the network error text.
    override val errorsMap: Map<Int, String>
        get() = mapOf(
            NO_INTERNET_CONNECTION to getErrorString(R.string.no_internet),
            NETWORK_ERROR to getErrorString(R.string.network_error),
            USER_NAME_ERROR to getErrorString(R.string.we_can_not_find_you),
            CHECK_YOUR_FIELDS to getErrorString(R.string.username_and_password_incorrect),
        ).withDefault { getErrorString(R.string.network_error) }

    /**
     * Text is resolved through the Context, and an unknown resource id makes getString throw.
     */
    override fun getErrorString(stringResId: Int): String {
        return context.getString(stringResId)
    }
}
