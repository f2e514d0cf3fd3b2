/*
 * Copies byte ranges between ByteBuffers at absolute offsets without moving either buffer's
 * position or limit. It uses a direct array copy when both buffers are writable and array-backed,
 * and a duplicate-and-put copy otherwise. The long-argument entry narrows each value to int first.
 */
package buffers;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@fx.a_2
public final class ByteBufferUtilsKt {
    /**
     * Shared zero-capacity buffer with its byte order set explicitly to big-endian.
     */
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocate(0).order(ByteOrder.BIG_ENDIAN);

    public static final void copyBytes(ByteBuffer byteBuffer, ByteBuffer to, int offset, int length, int destinationOffset) {
        // Offsets are absolute and ignore the current positions: offset 4, length 3 and
        // destinationOffset 0 copy source bytes 4 to 6 into target bytes 0 to 2, and arrayOffset
        // is added on both sides.
        if (byteBuffer.hasArray() && to.hasArray() && !byteBuffer.isReadOnly() && !to.isReadOnly()) {
            System.arraycopy(byteBuffer.array(), byteBuffer.arrayOffset() + offset, to.array(), to.arrayOffset() + destinationOffset, length);
            return;
        }
        // Duplicates share content but keep their own position and limit, so the callers' buffers
        // keep theirs.
        ByteBuffer source = byteBuffer.duplicate();
        ((Buffer) source).position(offset);
        ((Buffer) source).limit(offset + length);
        ByteBuffer target = to.duplicate();
        ((Buffer) target).position(destinationOffset);
        target.put(source);
    }

    public static final void copyBytesLong(ByteBuffer byteBuffer, ByteBuffer to, long offsetValue, long lengthValue, long destinationOffsetValue) {
        // Integer.MAX_VALUE itself is rejected here, not just larger values. The value and its
        // name go to nn.b_2.i and the method throws. Negative values pass through unchanged.
        if (offsetValue >= Integer.MAX_VALUE) {
            nn.b_2.i(offsetValue, "offset");
            throw null;
        }
        int offset = (int) offsetValue;
        if (lengthValue >= Integer.MAX_VALUE) {
            nn.b_2.i(lengthValue, "length");
            throw null;
        }
        int length = (int) lengthValue;
        if (destinationOffsetValue < Integer.MAX_VALUE) {
            copyBytes(byteBuffer, to, offset, length, (int) destinationOffsetValue);
        } else {
            nn.b_2.i(destinationOffsetValue, "destinationOffset");
            throw null;
        }
    }
}
