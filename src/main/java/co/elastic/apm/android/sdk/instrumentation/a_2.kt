/*
 * Wraps launch so a null context or start falls back to the empty context and
 * CoroutineStart.DEFAULT, and adds the caller's current OpenTelemetry context to the coroutine
 * only when c.a() returns true.
 */
@file:JvmName("a_2")

package co.elastic.apm.android.sdk.instrumentation

import co.elastic.apm.android.sdk.internal.opentelemetry.tools.c
import io.opentelemetry.context.Context
import io.opentelemetry.extension.kotlin.asContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public fun CoroutineScope.a(
  context: CoroutineContext? = null,
  start: CoroutineStart? = null,
  block: suspend CoroutineScope.() -> Unit,
): Job {
  val coroutineContext = context ?: EmptyCoroutineContext
  val coroutineStart = start ?: CoroutineStart.DEFAULT
  // Carries the current OpenTelemetry context into the coroutine when enabled
  return when (c.a()) {
    // Context.current() is read here, on the launching thread, so the coroutine inherits the
    // caller's context rather than whatever the dispatcher thread holds.
    true -> launch(coroutineContext + Context.current().asContextElement(), coroutineStart, block)
    false -> launch(coroutineContext, coroutineStart, block)
  }
}
