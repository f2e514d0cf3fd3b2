/*
 * Encodes a Map.Entry as two fields through the ObjectEncoderContext: the key under one static
 * descriptor of the proto writer class and the value under another.
 */
package encoding;

import io.ObjectEncoder;
import io.ObjectEncoderContext;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder
{
  @Override
  public final void encode(Object obj, Object ctx) throws IOException
  {
    // Either cast throws ClassCastException when the caller passes a different type.
    Map.Entry entry = (Map.Entry)obj;
    ObjectEncoderContext objectEncoderCtx = (ObjectEncoderContext)ctx;
    Object key = entry.getKey();
    objectEncoderCtx.encode(com.google.firebase.encoders.proto.b_2.g, key);
    objectEncoderCtx.encode(com.google.firebase.encoders.proto.b_2.h, entry.getValue());
  }
}
