package com.lanbetec.poker.apm

import co.elastic.apm.android.sdk.d
import co.elastic.apm.android.sdk.instrumentation.a
import com.lanbetec.poker.PokerTestRunner
import io.opentelemetry.context.Context
import io.opentelemetry.context.ContextKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(PokerTestRunner::class)
class CoroutineLaunchTest {
    private val key = ContextKey.named<String>("request")

    /** The value of [key] that a block launched through `a`, on another thread, sees. */
    private fun seenInside(): String? = Context.current().with(key, "outer").makeCurrent().use {
        var seen: String? = null
        runBlocking { CoroutineScope(Dispatchers.Default).a { seen = Context.current().get(key) }.join() }
        seen
    }

    @Test
    fun carriesTheContextOnlyOnceTheAgentIsStarted() {
        // App.onCreate started the agent: the context goes with the block.
        assertEquals("outer", seenInside())
        // The agent's switch is off while it has no application.
        val application = d::class.java.getDeclaredField("application").apply { isAccessible = true }
        application.set(null, null)
        try {
            assertNull(seenInside())
        } finally {
            application.set(null, RuntimeEnvironment.getApplication())
        }
    }
}
