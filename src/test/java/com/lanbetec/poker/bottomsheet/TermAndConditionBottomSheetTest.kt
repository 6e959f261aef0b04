package com.lanbetec.poker.bottomsheet

import android.os.Looper
import android.webkit.WebView
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import com.lanbetec.poker.model.PageDescriptionDataModel
import com.lanbetec.poker.myprofile.MyProfileActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(PokerTestRunner::class)
class TermAndConditionBottomSheetTest {
    @Test
    fun showsPageTextAndAgreeOrDeclineDismisses() {
        // A Hilt host, as the sheet is a Hilt fragment.
        val activity = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        for (button in listOf(R.id.acceptButton, R.id.declineButton)) {
            val sheet = TermAndConditionBottomSheet(PageDescriptionDataModel("<p>Play fair.</p>"))
            sheet.show(activity.supportFragmentManager, "terms")
            shadowOf(Looper.getMainLooper()).idle()
            val page = shadowOf(sheet.requireView().findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL
            assertTrue(page.data.contains("<body><p>Play fair.</p></body>"))
            assertTrue(sheet.dialog!!.isShowing)

            sheet.requireView().findViewById<android.view.View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(sheet.isAdded)
        }
    }
}
