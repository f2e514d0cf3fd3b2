package io.surrogate;

import filesystem.BufferedSource;

import charinput.CharReader;

/**
 * Fills a character array from a source one code point at a time,
 * splitting supplementary code points into surrogate pairs.
 */
public final class CodePointReader implements CharReader {
    public final BufferedSource source;
    public Character pushback;

    public CodePointReader(BufferedSource source) {
        this.source = source;
    }

    @Override
    public final int read(char[] cbuf, int off, int len) {
        int count = 0;
        // A low surrogate left over from the previous call fills the first slot.
        if (pushback != null) {
            cbuf[off] = pushback;
            pushback = null;
            count = 1;
        }
        while (count < len && !source.exhausted()) {
            int codePoint = source.readCodePoint();
            if (codePoint <= 0xffff) {
                cbuf[off + count] = (char) codePoint;
                count += 1;
            } else {
                // Example: 0x1F600 gives high 0x7D + 0xD7C0 = 0xD83D and low 0xDC00 + 0x200 =
                // 0xDE00.
                int lowBits = codePoint & 0x3ff;
                char lowUnit = (char) (0xdc00 + lowBits);
                // 0xd7c0 is 0xd800 minus the 0x10000 offset shifted right by 10
                char highUnit = (char) ((codePoint >>> 10) + 0xd7c0);
                cbuf[off + count] = highUnit;
                if (count + 1 < len) {
                    cbuf[off + count + 1] = lowUnit;
                    count += 2;
                } else {
                    pushback = lowUnit;
                    count += 1;
                }
            }
        }
        // -1 signals end of input, and only when nothing at all was read.
        return count > 0 ? count : -1;
    }
}
