/*
 * Accepts a file when the whole days between referenceTime and its lastModified exceed 30; for
 * example, exactly 31 days passes but 30 days 23 hours fails, because toDays truncates.
 */
package app.log2;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.TimeUnit;

public final class OlderThanFilter implements FileFilter {
    public final long referenceTime;

    public OlderThanFilter(long j) {
        this.referenceTime = j;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        return TimeUnit.MILLISECONDS.toDays(this.referenceTime - file.lastModified()) > 30;
    }
}
