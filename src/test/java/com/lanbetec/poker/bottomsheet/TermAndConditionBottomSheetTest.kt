/*
 * Opens SignUpActivity, taps the terms link and checks that the sheet puts the server's terms HTML
 * into its WebView through loadDataWithBaseURL and shows its dialog. The loop opens a fresh sheet
 * for accept and then for decline and checks that each button removes it. The sheet is then shown
 * once more and the activity recreated, to check that the fragment manager restores it.
 */
package com.lanbetec.poker.bottomsheet

import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import com.lanbetec.poker.awaitUntil
import com.lanbetec.poker.view.SignUpActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(PokerTestRunner::class)
class TermAndConditionBottomSheetTest {
    @Test
    fun signUpTermsLinkShowsTheServersTextAndAgreeOrDeclineDismisses() {
        val controller = Robolectric.buildActivity(SignUpActivity::class.java).setup()
        val signUp = controller.get()
        val sheets = signUp.supportFragmentManager
        for (button in listOf(R.id.acceptButton, R.id.declineButton)) {
            signUp.findViewById<View>(R.id.tvTerms).performClick()
            awaitUntil { sheets.fragments.any { it is TermAndConditionBottomSheet && it.view != null } }
            // single() also proves that the previous iteration's sheet was removed.
            val sheet = sheets.fragments.filterIsInstance<TermAndConditionBottomSheet>().single()
            val page = shadowOf(sheet.requireView().findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL
            assertTrue(page.data.contains("<body><p>Play fair, play for fun, and keep your account to yourself.</p></body>"))
            assertTrue(sheet.dialog!!.isShowing)

            sheet.requireView().findViewById<View>(button).performClick()
            // Dismissal commits on the main looper, so it has to be run before isAdded is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(sheet.isAdded)
        }
        // Shown again, the sheet is re-created with its activity.
        signUp.findViewById<View>(R.id.tvTerms).performClick()
        // Only the fragment's addition is awaited, because recreate saves it whether or not its
        // view exists.
        awaitUntil { sheets.fragments.any { it is TermAndConditionBottomSheet } }
        controller.recreate()
        assertTrue(controller.get().supportFragmentManager.fragments.any { it is TermAndConditionBottomSheet })
    }
}
