package buffers;

import java.nio.ByteBuffer;

/**
 * Allocates a fresh heap buffer on every call, so nothing is pooled and clear does nothing.
 */
public final class HeapBufferPool implements BufferPool {
    public static final HeapBufferPool instance = new HeapBufferPool();

    @Override // buffers.BufferPool
    public final ByteBuffer allocate(int capacity) {
        ByteBuffer buffer = ByteBuffer.allocate(capacity);
        // Reads the shared empty buffer so the utility class is initialised
        ByteBuffer emptyBuffer = ByteBufferUtilsKt.EMPTY_BUFFER;
        return buffer;
    }

    @Override // buffers.BufferPool
    public final void clear() {
    }
}
