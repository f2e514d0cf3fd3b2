/*
 * Holds per-class object encoders, per-class value encoders and a fallback encoder, and encodes a
 * root object into a byte stream. encode wraps the output in a proto writer that shares all three.
 * It then looks up the encoder for the root's runtime class and passes the value to that encoder
 * with the writer as its context.
 */
package encoding;

import com.google.firebase.encoders.EncodingException;
import config.Configurator;
import io.ObjectEncoder;
import io.ValueEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class ObjectEncoderRegistry
{
  public final Map<Class<?>, ObjectEncoder<?>> encoders;
  public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
  public final ObjectEncoder<Object> fallbackEncoder;

  public ObjectEncoderRegistry(HashMap encoders, HashMap valueEncoders, UnknownTypeEncoder fallbackEncoder)
  {
    this.encoders = encoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
  }

  public final void encode(Object val, ByteArrayOutputStream output) throws IOException
  {
    Map encoders = this.encoders;
    com.google.firebase.encoders.proto.b_2 writer = new com.google.firebase.encoders.proto.b_2(output, encoders, this.valueEncoders, fallbackEncoder);
    // A null root writes nothing, although the writer has already been created by this point.
    if (val == null) return;

    Class valType = val.getClass();
    // HashMap lookup matches only the exact class, so a subclass of a registered type gets no
    // encoder here and throws instead of reaching the fallback.
    ObjectEncoder valTypeEncoder = (ObjectEncoder)encoders.get(valType);
    if (valTypeEncoder == null) throw new EncodingException("No encoder for " + String.valueOf(valType));
    valTypeEncoder.encode(val, writer);
  }

    public static final class Builder implements Configurator<Builder>
    {
    /**
     * Shared default fallback, which throws for whatever type it receives.
     */
    public static final UnknownTypeEncoder DEFAULT = new UnknownTypeEncoder();
    }
}
