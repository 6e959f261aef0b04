/*
 * A Wire message for one resource's metrics with no modelled fields. Decoding keeps each field as
 * unknown bytes, and encoding writes those bytes back unchanged. Equality and hashing work on the
 * raw byte string, so reordered but identical fields compare unequal. The adapter, newBuilder and
 * Builder share that byte string, and redact clears it to an empty message.
 */
package io.opentelemetry.proto.metrics.v1;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

/**
 * A collection of metrics from one resource. No field is modelled here: every field read is kept as
 * an unknown field and written back unchanged.
 */
public final class ResourceMetrics extends Message<ResourceMetrics, ResourceMetrics.Builder> {
  /**
   * Built at class load and given to Message by the constructor, so every instance encodes through
   * it.
   */
  public static final ProtoAdapter<ResourceMetrics> ADAPTER = new ProtoAdapter_ResourceMetrics();

  private static final long serialVersionUID = 0L;

  public ResourceMetrics(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    // Seeds the builder with the held bytes, so build reproduces an equal message.
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResourceMetrics)) return false;
    // Byte-for-byte comparison of the kept fields, so it agrees with hashCode below.
    return unknownFields().equals(((ResourceMetrics) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    // Shows no content, whatever bytes are held.
    return "ResourceMetrics{}";
  }

  public static final class Builder extends Message.Builder<ResourceMetrics, Builder> {
    @Override
    public ResourceMetrics build() {
      return new ResourceMetrics(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ResourceMetrics extends ProtoAdapter<ResourceMetrics> {
    public ProtoAdapter_ResourceMetrics() {
      // LENGTH_DELIMITED is used when the message is a field of another message, the type URL
      // identifies it inside an Any, and null is its identity value.
      super(FieldEncoding.LENGTH_DELIMITED, ResourceMetrics.class, "type.googleapis.com/opentelemetry.proto.metrics.v1.ResourceMetrics", Syntax.PROTO_3, null, "opentelemetry/proto/metrics/v1/metrics.proto");
    }

    @Override
    public int encodedSize(ResourceMetrics value) {
      // Equals the kept byte count, so an empty message has size 0 and writes nothing.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ResourceMetrics value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ResourceMetrics value) throws IOException {
      // The kept bytes are a finished encoding, so the reverse writer copies them as a single
      // block.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ResourceMetrics decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the message's end. Each field met is stored, so
      // empty input decodes to an empty message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        reader.readUnknownField(tag);
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ResourceMetrics redact(ResourceMetrics value) {
      // Drops every kept byte, so the redacted message encodes to zero bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
