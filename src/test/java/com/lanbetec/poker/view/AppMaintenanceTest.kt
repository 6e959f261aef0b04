package com.lanbetec.poker.view

import android.content.Intent
import android.os.Looper
import android.view.View
import com.lanbetec.poker.PokerTestRunner
import com.lanbetec.poker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(PokerTestRunner::class)
class AppMaintenanceTest {

    /** The broadcast the repository's error handlers send on an unknown host (DataRepositoryTest covers that side). */
    @Test
    fun maintenanceBroadcastOpensScreenWhoseExitAndBackFinish() {
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent("ACTION_MAINTENANCE_REQUIRED"))
        shadowOf(Looper.getMainLooper()).idle()

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AppMaintenance::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(AppMaintenance::class.java, intent).setup().get()
        screen.findViewById<View>(R.id.btnExit).performClick()
        assertTrue(screen.isFinishing)

        val again = Robolectric.buildActivity(AppMaintenance::class.java, intent).setup().get()
        again.onBackPressed()
        assertTrue(again.isFinishing)
    }
}
