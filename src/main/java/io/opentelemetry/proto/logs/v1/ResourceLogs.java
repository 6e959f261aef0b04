/*
 * A Wire message for one resource's logs that models none of its fields. decode keeps every
 * field's bytes as unknown fields, and encode writes those bytes back as they came. equals and
 * hashCode compare the raw bytes, so the same fields in another order count as different. The
 * adapter, newBuilder and Builder pass that one byte string along, and redact drops it, leaving an
 * empty message.
 */
package io.opentelemetry.proto.logs.v1;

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
 * A collection of logs from one resource. No field is modelled here: every field read is kept as
 * an unknown field and written back unchanged.
 */
public final class ResourceLogs extends Message<ResourceLogs, ResourceLogs.Builder> {
  /**
   * Created when the class loads. The constructor hands it to Message, so every instance encodes
   * through it.
   */
  public static final ProtoAdapter<ResourceLogs> ADAPTER = new ProtoAdapter_ResourceLogs();

  private static final long serialVersionUID = 0L;

  public ResourceLogs(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    // Copies the held bytes into the builder, so build returns a message equal to this one.
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResourceLogs)) return false;
    return unknownFields().equals(((ResourceLogs) other).unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    // Prints no content, whatever bytes the message holds.
    return "ResourceLogs{}";
  }

  public static final class Builder extends Message.Builder<ResourceLogs, Builder> {
    @Override
    public ResourceLogs build() {
      return new ResourceLogs(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ResourceLogs extends ProtoAdapter<ResourceLogs> {
    public ProtoAdapter_ResourceLogs() {
      // LENGTH_DELIMITED is how the message is written as a field of another message, the type URL
      // names it inside an Any, and null is its identity value.
      super(FieldEncoding.LENGTH_DELIMITED, ResourceLogs.class, "type.googleapis.com/opentelemetry.proto.logs.v1.ResourceLogs", Syntax.PROTO_3, null, "opentelemetry/proto/logs/v1/logs.proto");
    }

    @Override
    public int encodedSize(ResourceLogs value) {
      // The size is the byte count of the kept bytes: 0 for an empty message, which then writes
      // nothing.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ResourceLogs value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ResourceLogs value) throws IOException {
      // The kept bytes are already encoded, so the reverse writer also takes them as one block.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ResourceLogs decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Each field met on the way is read and kept,
      // so empty input yields an empty message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        reader.readUnknownField(tag);
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ResourceLogs redact(ResourceLogs value) {
      // Clearing all kept bytes means a redacted message encodes to zero bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
