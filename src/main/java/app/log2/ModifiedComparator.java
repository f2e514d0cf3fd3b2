/*
 * Orders File objects by lastModified ascending, oldest first; any non-File argument fails the
 * cast with ClassCastException.
 */
package app.log2;

import java.io.File;
import java.util.Comparator;

public final class ModifiedComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T obj, T obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        return kotlin.comparisons.ComparisonsKt.compareValues(file.lastModified(), file2.lastModified());
    }
}
