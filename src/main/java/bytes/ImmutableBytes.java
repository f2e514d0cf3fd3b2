package bytes;

import encoding.ByteEncoder;

import java.util.Arrays;

/**
 * An immutable copy of some bytes.
 */
public final class ImmutableBytes {
  public final byte[] data;

  /**
   * @param data must be a valid byte[] with at least {@code size} bytes. <b>Important:</b> The buffer passed to this
   *             constructor is copied.
   */
  public ImmutableBytes(byte []data, int size) {
    // Copying means later writes to the caller's array do not show through this instance.
    this.data = new byte[size];
    System.arraycopy(data, 0, this.data, 0, size);
  }

  /**
   * @param data the bytes to copy.
   * @throws NullPointerException if {@code data} is null.
   */
  public static ImmutableBytes copyOf(byte []data) {
    if(data == null) throw new NullPointerException("data must be non-null");

    // The clamp below never changes size, since size already equals data.length.
    int size = data.length;
    if (size > data.length) {
      size = data.length;
    }

    return new ImmutableBytes(data, size);
  }

  /**
   * @return a copy of the underlying bytes backing this instance.
   */
  public final byte[] toByteArray() {
    // A fresh copy is returned so callers cannot alter the public data array through it.
    final byte[] ret = new byte[data.length];
    System.arraycopy(data, 0, ret, 0, ret.length);
    return ret;
  }

  @Override public final boolean equals(Object obj) {
    if(obj== null || !(obj instanceof ImmutableBytes)) return false;

    ImmutableBytes other = (ImmutableBytes) obj;
    // Equality and the hash both follow the byte contents, not the array identity.
    return Arrays.equals(other.data, data);
  }

  @Override public final int hashCode() {
    return Arrays.hashCode(data);
  }

  @Override public final String toString() {
    return "Bytes(" + ByteEncoder.encode(data) + ")";
  }

}
