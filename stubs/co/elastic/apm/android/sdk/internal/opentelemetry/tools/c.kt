// Stand-in for the APM agent's OpenTelemetry switch, which no registry serves.
package co.elastic.apm.android.sdk.internal.opentelemetry.tools

import co.elastic.apm.android.sdk.d

object c {
    /** Whether coroutines carry the OpenTelemetry context: once the agent has been started. */
    fun a(): Boolean = d.application != null
}
