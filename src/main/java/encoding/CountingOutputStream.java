/*
 * Measures how large some output would be by adding up the bytes passed to each write overload
 * without storing any of them. Callers read the public count field afterwards.
 */
package encoding;

import java.io.OutputStream;

/** Counts how many bytes are written, but doesn't write them anywhere. */
public final class CountingOutputStream extends OutputStream {
    public long count;

    @Override
    public final void write(int oneByte) {
        this.count++;
    }

    @Override
    public final void write(byte[] buffer) {
        this.count += buffer.length;
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) {
        // Rejects ranges that fall outside the buffer. The final check catches int overflow:
        // offset 5 with count Integer.MAX_VALUE wraps negative, which the preceding test would
        // miss.
        if (offset < 0 || offset > buffer.length || count < 0 || (offset + count) > buffer.length || (offset + count) < 0) {
            throw new IndexOutOfBoundsException();
        }
        this.count += count;
    }
}
