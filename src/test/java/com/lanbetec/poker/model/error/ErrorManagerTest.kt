/*
 * Builds ErrorManager over an ErrorMapper that reads the application's resources. text() also
 * asserts that the error keeps the code it was asked for, so every check covers the code as well
 * as the description. Four constants have their own texts. Other declared codes and an undeclared
 * one fall back to the network error text.
 */
package com.lanbetec.poker.model.error

import com.lanbetec.poker.PokerTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(PokerTestRunner::class)
class ErrorManagerTest {
    private val errors = ErrorManager(ErrorMapper(RuntimeEnvironment.getApplication()))

    private fun text(code: Int) = errors.getError(code).also { assertEquals(code, it.code) }.description

    @Test
    fun knownCodesGiveTheirTexts() {
        assertEquals("No internet connection", text(NO_INTERNET_CONNECTION))
        assertEquals("Network error, please try again", text(NETWORK_ERROR))
        assertEquals("We can not find you", text(USER_NAME_ERROR))
        assertEquals("Username and password are incorrect", text(CHECK_YOUR_FIELDS))
    }

    @Test
    fun unknownCodesGiveTheNetworkErrorText() {
        // The mix of declared constants and 500 shows that the fallback covers known codes without
        // a text as well as codes ErrorManager never names.
        for (code in listOf(DEFAULT_ERROR, PASS_WORD_ERROR, SEARCH_ERROR, 500)) {
            assertEquals("Network error, please try again", text(code))
        }
    }
}
