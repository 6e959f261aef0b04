package com.lanbetec.poker.bottomsheet

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import com.lanbetec.poker.awaitUntil
import com.lanbetec.poker.signUpNewUser
import com.lanbetec.poker.myprofile.MyProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(PokerTestRunner::class)
class CreateUserNameBottomSheetTest {
    private lateinit var controller: ActivityController<MyProfileActivity>
    private lateinit var activity: MyProfileActivity

    /**
     * A free name is saved: the message, the profile reloads with it (the listener) and the sheet closes.
     * A sheet opened again in the same visit waits for its own reply.
     */
    @Test
    fun freeNamesAreSavedOneAfterTheOtherInOneVisit() {
        signUpNewUser()
        repeat(2) {
            val sheet = openSheet(sameVisit = it > 0)
            val name = "ace" + (10_000..99_999).random()
            sheet.requireView().findViewById<EditText>(R.id.userNameInput).setText(name)
            sheet.requireView().findViewById<View>(R.id.submitButton).performClick()
            awaitUntil { activity.findViewById<TextView>(R.id.tvName).text.toString() == name }
            assertEquals("User name updated", ShadowToast.getTextOfLatestToast())
            assertFalse(sheet.isAdded)
        }
    }

    /** A sheet that the system re-creates with its activity still saves the name, and the profile reloads. */
    @Test
    fun aSheetRecreatedWithItsActivityStillSavesTheName() {
        signUpNewUser()
        openSheet()
        controller.recreate()
        activity = controller.get()
        val sheet = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!.childFragmentManager
            .fragments.filterIsInstance<CreateUserNameBottomSheet>().single()
        val name = "ace" + (10_000..99_999).random()
        sheet.requireView().findViewById<EditText>(R.id.userNameInput).setText(name)
        sheet.requireView().findViewById<View>(R.id.submitButton).performClick()
        awaitUntil { activity.findViewById<TextView>(R.id.tvName).text.toString() == name }
    }

    /** A letter, 3 to 20 characters and no special characters: each rule ticks its check; Submit only when all pass. */
    @Test
    fun nameRulesDriveChecksAndSubmit() {
        signUpNewUser()
        val view = openSheet().requireView()
        val checks = listOf(R.id.letterCheck, R.id.lengthCheck, R.id.specialCharCheck).map { view.findViewById<CheckBox>(it) }
        for ((text, ticked) in listOf("ab" to "TFT", "abc" to "TTT", "a".repeat(21) to "TFT", "abc!" to "TTF",
                "123" to "FFF", "ab de_f" to "TTT", "abc-" to "TTF")) {
            view.findViewById<EditText>(R.id.userNameInput).setText(text)
            assertEquals(text, ticked, checks.joinToString("") { if (it.isChecked) "T" else "F" })
            assertEquals(text, ticked == "TTT", view.findViewById<View>(R.id.submitButton).isEnabled)
        }
    }

    /** A taken name (1022) lists the server's suggestions; a picked one fills the field. */
    @Test
    fun takenNameListsSuggestions() {
        val taken = signUpNewUser().userName!!
        signUpNewUser()
        val view = openSheet().requireView()
        val input = view.findViewById<EditText>(R.id.userNameInput).apply { setText(taken) }
        view.findViewById<View>(R.id.submitButton).performClick()
        awaitUntil { view.findViewById<View>(R.id.suggestionsLayout).visibility == View.VISIBLE }
        assertEquals("This user name is taken. Try one of these", view.findViewById<TextView>(R.id.suggestionsMessage).text.toString())
        val list = view.findViewById<RecyclerView>(R.id.suggestionsRecycler)
        list.measure(0, 0)
        list.layout(0, 0, 500, 1000)
        assertEquals(3, list.adapter!!.itemCount)
        val picked = list.getChildAt(1).findViewById<TextView>(R.id.tvSuggestion).text.toString()
        assertTrue(picked.startsWith(taken))
        list.getChildAt(1).performClick()
        assertEquals(picked, input.text.toString())
    }

    /** Opens the sheet from the profile's Create user name button, in a new profile visit unless [sameVisit]. */
    private fun openSheet(sameVisit: Boolean = false): CreateUserNameBottomSheet {
        if (!sameVisit) controller = Robolectric.buildActivity(MyProfileActivity::class.java).setup()
        activity = controller.get()
        val sheets = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!.childFragmentManager
        awaitUntil { activity.findViewById<TextView>(R.id.tvName).text.isNotEmpty() }
        activity.findViewById<View>(R.id.btCreateUserName).performClick()
        awaitUntil { sheets.fragments.any { it is CreateUserNameBottomSheet && it.view != null } }
        return sheets.fragments.filterIsInstance<CreateUserNameBottomSheet>().single()
    }

}
