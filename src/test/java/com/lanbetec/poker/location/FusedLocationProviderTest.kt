/*
 * assertSame compares identity, so the client FusedLocationProvider builds from the application
 * must report that same object as its application context.
 */
package com.lanbetec.poker.location

import com.lanbetec.poker.PokerTestRunner
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(PokerTestRunner::class)
class FusedLocationProviderTest {
    @Test
    fun givesALocationClientForTheApplicationContext() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, FusedLocationProvider.provideFusedLocationClient(app).applicationContext)
    }
}
