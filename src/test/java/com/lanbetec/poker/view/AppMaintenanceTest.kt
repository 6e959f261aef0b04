/*
 * Starts HomeActivity with the API base URL set to a host that cannot resolve, and waits until the
 * app has started AppMaintenance. It then opens that screen twice from the same intent, to check
 * that both the exit button and back finish it.
 */
package com.lanbetec.poker.view

import android.view.View
import com.lanbetec.poker.HomeActivity
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import com.lanbetec.poker.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(PokerTestRunner::class)
class AppMaintenanceTest {

    /** The launcher's version check meets an unknown host: its error handler's broadcast makes App open the screen. */
    @Test
    fun startWithUnresolvableHostOpensScreenWhoseExitAndBackFinish() {
        val app = RuntimeEnvironment.getApplication()
        // The old URL is put back in finally, so other tests do not inherit the unresolvable host.
        val standIn = System.getProperty("poker.api.url")
        System.setProperty("poker.api.url", "http://unknown.invalid/")
        try {
            Robolectric.buildActivity(HomeActivity::class.java).setup()
            // peek leaves the intent queued, so nextStartedActivity can still take it below.
            awaitUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == AppMaintenance::class.java.name }
        } finally {
            System.setProperty("poker.api.url", standIn)
        }
        val intent = shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(AppMaintenance::class.java, intent).setup().get()
        screen.findViewById<View>(R.id.btnExit).performClick()
        assertTrue(screen.isFinishing)

        // A second instance is needed because the first is already finishing.
        val again = Robolectric.buildActivity(AppMaintenance::class.java, intent).setup().get()
        again.onBackPressed()
        assertTrue(again.isFinishing)
    }
}
