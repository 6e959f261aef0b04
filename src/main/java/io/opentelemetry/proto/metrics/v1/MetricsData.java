/*
 * A Wire protobuf message holding a repeated list of ResourceMetrics under tag 1, plus any
 * unrecognized bytes kept as unknown fields. Instances are immutable: newBuilder copies the list
 * into a mutable Builder, and build creates a new message from it. The nested adapter converts
 * messages to and from the wire format. Decoding collects tag-1 entries into a Builder and keeps
 * other tags as unknown fields, while encoding writes the list and those bytes back out. Redaction
 * redacts each element and drops the unknown fields.
 */
package io.opentelemetry.proto.metrics.v1;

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

// Contains an array of ResourceMetrics.
public final class MetricsData extends Message<MetricsData, MetricsData.Builder> {
  /**
   * One codec instance, passed to the superclass by the constructor and used for all encoding,
   * decoding and redaction of this type.
   */
  public static final ProtoAdapter<MetricsData> ADAPTER = new ProtoAdapter_MetricsData();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "io.opentelemetry.proto.metrics.v1.ResourceMetrics#ADAPTER",
      label = WireField.Label.REPEATED,
      jsonName = "resourceMetrics"
  )
  public final List<ResourceMetrics> resource_metrics;

  public MetricsData(List<ResourceMetrics> resource_metrics) {
    this(resource_metrics, ByteString.EMPTY);
  }

  public MetricsData(List<ResourceMetrics> resource_metrics, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copying into an immutable list means later edits to the caller's or a builder's list cannot
    // change this message.
    this.resource_metrics = Internal.immutableCopyOf("resource_metrics", resource_metrics);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A fresh mutable copy lets the builder be edited without touching this message's immutable
    // list.
    builder.resource_metrics = Internal.copyOf(this.resource_metrics);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MetricsData)) return false;
    MetricsData o = (MetricsData) other;
    return unknownFields().equals(o.unknownFields())
        && resource_metrics.equals(o.resource_metrics);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, and 0 means not yet computed, so a message whose
    // real hash is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + resource_metrics.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!resource_metrics.isEmpty()) builder.append(", resource_metrics=").append(resource_metrics);
    // Each field appends a leading ", ", and the replace swaps the first two characters for the
    // class name. With an empty list the builder is empty, so the result is "MetricsData{}".
    return builder.replace(0, 2, "MetricsData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MetricsData, Builder> {
    public List<ResourceMetrics> resource_metrics;

    public Builder() {
      resource_metrics = Internal.newMutableList();
    }

    public Builder resource_metrics(List<ResourceMetrics> resource_metrics) {
      Internal.checkElementsNotNull(resource_metrics);
      // The list is stored without copying, so later caller edits still take effect until build
      // copies it.
      this.resource_metrics = resource_metrics;
      return this;
    }

    @Override
    public MetricsData build() {
      return new MetricsData(resource_metrics, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MetricsData extends ProtoAdapter<MetricsData> {
    public ProtoAdapter_MetricsData() {
      super(
          FieldEncoding.LENGTH_DELIMITED,
          MetricsData.class,
          "type.googleapis.com/opentelemetry.proto.metrics.v1.MetricsData",
          Syntax.PROTO_3,
          null,
          "opentelemetry/proto/metrics/v1/metrics.proto"
      );
    }

    @Override
    public int encodedSize(MetricsData value) {
      return ResourceMetrics.ADAPTER.asRepeated().encodedSizeWithTag(1, value.resource_metrics)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MetricsData value) throws IOException {
      ResourceMetrics.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.resource_metrics);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, MetricsData value) throws IOException {
      // A reverse writer fills its buffer from the end, so fields go in the opposite order to the
      // forward encode to give the same bytes.
      writer.writeBytes(value.unknownFields());
      ResourceMetrics.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.resource_metrics);
    }

    @Override
    public MetricsData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the enclosing message ends.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // Each tag-1 record adds one element, so repeated entries accumulate in wire order.
            builder.resource_metrics.add(ResourceMetrics.ADAPTER.decode(reader));
            break;
          }
          default: {
            // Skipped tags are buffered by the reader and reattached to the builder after the
            // loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MetricsData redact(MetricsData value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.resource_metrics, ResourceMetrics.ADAPTER);
      // Unknown bytes are dropped, so the redacted copy carries only the redacted known field.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
