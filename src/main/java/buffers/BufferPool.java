/*
 * Contract that hands out a ByteBuffer of a requested capacity and can be cleared.
 */
package buffers;

import java.nio.ByteBuffer;

public interface BufferPool {
    ByteBuffer allocate(int capacity);
    void clear();
}
