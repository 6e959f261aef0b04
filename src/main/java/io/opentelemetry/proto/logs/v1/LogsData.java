/*
 * Immutable protobuf message that holds a repeated list of ResourceLogs under field tag 1,
 * together with any wire bytes it did not recognise, kept as unknown fields. Instances come from
 * the constructors or from a mutable Builder. The nested adapter sizes, encodes, decodes and
 * redacts them, and decoding fills a Builder before calling build. Equality and hashing cover both
 * the list and the unknown fields.
 */
package io.opentelemetry.proto.logs.v1;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class LogsData extends Message<LogsData, LogsData.Builder> {
  public static final ProtoAdapter<LogsData> ADAPTER = new ProtoAdapter_LogsData();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "io.opentelemetry.proto.logs.v1.ResourceLogs#ADAPTER",
      jsonName = "resourceLogs",
      label = WireField.Label.REPEATED
  )
  public final List<ResourceLogs> resource_logs;

  public LogsData(List<ResourceLogs> resource_logs) {
    this(resource_logs, ByteString.EMPTY);
  }

  public LogsData(List<ResourceLogs> resource_logs, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The caller's list is copied into an immutable one, so later edits to that list or to a
    // Builder's list do not reach this message.
    this.resource_logs = Internal.immutableCopyOf("resource_logs", resource_logs);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The Builder gets its own mutable copy, so editing it leaves this message unchanged.
    builder.resource_logs = Internal.copyOf(resource_logs);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LogsData)) return false;
    LogsData o = (LogsData) other;
    return unknownFields().equals(o.unknownFields())
        && resource_logs.equals(o.resource_logs);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means the hash has not been computed yet, so a message whose real hash
    // is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + resource_logs.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!resource_logs.isEmpty()) builder.append(", resource_logs=").append(resource_logs);
    // Each present field adds text that starts with ", ", and replacing the first two characters
    // turns that prefix into "LogsData{". With an empty list the buffer is empty, so the replace
    // only inserts, giving "LogsData{}".
    return builder.replace(0, 2, "LogsData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LogsData, Builder> {
    public List<ResourceLogs> resource_logs;

    public Builder() {
      resource_logs = Internal.newMutableList();
    }

    /**
     * An array of ResourceLogs.
     */
    public Builder resource_logs(List<ResourceLogs> resource_logs) {
      Internal.checkElementsNotNull(resource_logs);
      // The list is stored without copying, so the caller's later changes show up in the Builder
      // until build copies it.
      this.resource_logs = resource_logs;
      return this;
    }

    @Override
    public LogsData build() {
      return new LogsData(resource_logs, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LogsData extends ProtoAdapter<LogsData> {
    public ProtoAdapter_LogsData() {
      super(FieldEncoding.LENGTH_DELIMITED, LogsData.class, "type.googleapis.com/opentelemetry.proto.logs.v1.LogsData", Syntax.PROTO_3, null, "opentelemetry/proto/logs/v1/logs.proto");
    }

    @Override
    public int encodedSize(LogsData value) {
      return ResourceLogs.ADAPTER.asRepeated().encodedSizeWithTag(1, value.resource_logs)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LogsData value) throws IOException {
      ResourceLogs.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.resource_logs);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, LogsData value) throws IOException {
      // The reverse writer fills its output from the end, so the unknown fields are written first
      // to land after field 1, the same order the forward encode produces.
      writer.writeBytes(value.unknownFields());
      ResourceLogs.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.resource_logs);
    }

    @Override
    public LogsData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message, and each tag-1 record appends one element,
      // so the list keeps wire order.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.resource_logs.add(ResourceLogs.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown tags skipped in the loop are gathered by the reader and handed back here.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LogsData redact(LogsData value) {
      Builder builder = value.newBuilder();
      // Each element is redacted through its own adapter, and the unknown fields are then dropped
      // because their contents cannot be inspected.
      Internal.redactElements(builder.resource_logs, ResourceLogs.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
