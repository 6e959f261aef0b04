/*
 * Checks which fragment MyProfileActivity places in android.R.id.content. It shows personal
 * details by default, withdraw when started with from_withdraw set to true, and the fragment
 * picked by onIndex afterwards. signUpNewUser runs first so the screen opens for a signed-in user.
 */
package com.lanbetec.poker.myprofile

import android.content.Intent
import android.os.Looper
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.signUpNewUser
import com.lanbetec.poker.view.fragments.DocumentVerificationFragment
import com.lanbetec.poker.view.fragments.PersonalDetailsFragment
import com.lanbetec.poker.view.fragments.WithdrawFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(PokerTestRunner::class)
class MyProfileActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The profile screen opens on the personal details. */
    @Test
    fun opensOnPersonalDetails() {
        signUpNewUser()
        val activity = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is PersonalDetailsFragment)
    }

    /** from_withdraw opens withdraw; onIndex shows document verification (1) or personal details (0). */
    @Test
    fun fromWithdrawAndOnIndexChooseTheFragment() {
        signUpNewUser()
        val intent = Intent(app, MyProfileActivity::class.java).putExtra("from_withdraw", true)
        val activity = Robolectric.buildActivity(MyProfileActivity::class.java, intent).setup().get()
        // A local function, so every check reads the fragment shown at that moment.
        fun shown() = activity.supportFragmentManager.findFragmentById(android.R.id.content)
        assertTrue(shown() is WithdrawFragment)
        activity.onIndex(1)
        // onIndex's fragment change commits on the main looper, so the looper is idled before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is DocumentVerificationFragment)
        activity.onIndex(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is PersonalDetailsFragment)
    }

}
