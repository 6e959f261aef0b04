/*
 * Checks that the Wire-generated logs and metrics messages keep fields they do not define. Each
 * message wraps one resource entry built from inner's bytes and carries extra as its own unknown
 * fields. check encodes the message and compares the result with the reverse ProtoWriter's output.
 * It then decodes the bytes back to an equal message and redacts it, which must strip the unknown
 * bytes at both levels.
 */
package com.lanbetec.poker.apm

import com.lanbetec.poker.PokerTestRunner
import com.squareup.wire.Message
import com.squareup.wire.ProtoWriter
import io.opentelemetry.proto.logs.v1.LogsData
import io.opentelemetry.proto.logs.v1.ResourceLogs
import io.opentelemetry.proto.metrics.v1.MetricsData
import io.opentelemetry.proto.metrics.v1.ResourceMetrics
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(PokerTestRunner::class)
class TelemetryDataTest {
    private val inner = "1203414243".decodeHex() // field 2, "ABC": unknown to ResourceLogs / ResourceMetrics
    private val extra = "4805".decodeHex() // field 9, varint 5: unknown to LogsData / MetricsData

    @Test
    fun encodeDecodeKeepsUnknownFieldsAndRedactDropsThem() {
        check(LogsData(listOf(ResourceLogs(inner)), extra), "LogsData{resource_logs=[ResourceLogs{}]}")
        check(MetricsData(listOf(ResourceMetrics(inner)), extra), "MetricsData{resource_metrics=[ResourceMetrics{}]}")
    }

    private fun <M : Message<M, B>, B : Message.Builder<M, B>> check(message: M, text: String) {
        val adapter = message.adapter
        val bytes = message.encodeByteString()
        // The expected encoding is a fixed prefix, then inner's bytes inside the nested entry,
        // then extra at the outer level.
        assertEquals("0a05${inner.hex()}${extra.hex()}".decodeHex(), bytes)
        // The forward writer gives the same bytes as the reverse one.
        assertEquals(bytes, Buffer().also { adapter.encode(ProtoWriter(it), message) }.readByteString())
        val decoded = adapter.decode(bytes)
        assertEquals(message, decoded)
        assertEquals(extra, decoded.unknownFields)
        // toString prints no unknown fields, so the nested entry shows as empty braces.
        assertEquals(text, decoded.toString())
        val redacted = adapter.redact(decoded)
        assertEquals(ByteString.EMPTY, redacted.unknownFields)
        // Neither inner's nor extra's bytes remain in the redacted encoding.
        assertEquals("0a00".decodeHex(), redacted.encodeByteString())
    }
}
