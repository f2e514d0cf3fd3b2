/*
 * Adapts a proto writer to a context that accepts exactly one value. Each encode call first checks
 * that nothing has been written yet, then forwards the value to the writer with the current
 * fieldDescriptor and repeated flag. Those two fields must be set before a value is encoded,
 * because both encode methods read them at call time.
 */
package encoding;

import com.google.firebase.encoders.EncodingException;
import io.FieldDescriptor;

import java.io.IOException;

public final class ProtoValueEncoderContext implements encoding.ValueEncoderContext
{
  public final com.google.firebase.encoders.proto.b_2 protoWriter;
  /**
   * Set by the first successful encode call; any later encode call on the same instance throws
   * EncodingException.
   */
  public boolean valueWritten = false;
  public boolean repeated = false;
  public FieldDescriptor fieldDescriptor;

  public ProtoValueEncoderContext(com.google.firebase.encoders.proto.b_2 protoWriter)
  {
    this.protoWriter = protoWriter;
  }

  @Override
  public final encoding.ValueEncoderContext encodeString(String value) throws IOException
  {
    if (this.valueWritten) throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    this.valueWritten = true;
    FieldDescriptor fieldDescriptor = this.fieldDescriptor;
    boolean repeated = this.repeated;
    com.google.firebase.encoders.proto.b_2 protoWriter = this.protoWriter;
    // Strings go to the writer unchanged, together with the descriptor and the repeated flag
    // captured above.
    protoWriter.i(fieldDescriptor, value, repeated);
    return this;
  }

  @Override
  public final encoding.ValueEncoderContext encodeBoolean(boolean value) throws IOException
  {
    if (this.valueWritten) throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    this.valueWritten = true;
    FieldDescriptor fieldDescriptor = this.fieldDescriptor;
    boolean repeated = this.repeated;
    com.google.firebase.encoders.proto.b_2 protoWriter = this.protoWriter;
    // Booleans reach the writer as the int 1 for true and 0 for false.
    protoWriter.c(fieldDescriptor, value ? 1 : 0, repeated);
    return this;
  }
}
