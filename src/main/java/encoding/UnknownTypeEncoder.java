/*
 * Fallback encoder that never encodes anything: it always throws EncodingException naming the
 * received value's class.
 */
package encoding;

import com.google.firebase.encoders.EncodingException;
import io.ObjectEncoder;

public final class UnknownTypeEncoder implements ObjectEncoder
{
  @Override
  public final void encode(Object obj, Object ctx)
  {
    // getCanonicalName returns null for anonymous and local classes, so the message then ends in
    // "null".
    String canon = obj.getClass().getCanonicalName();
    throw new EncodingException("Couldn't find encoder for type " + canon);
  }
}
