/*
 * Orders Charset objects by comparing their name strings with SharedHelpers.compareNullable.
 */
package app.http.plugins;

import app.bridge.SharedHelpers;

import java.nio.charset.Charset;
import java.util.Comparator;

public final class CharsetNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return SharedHelpers.compareNullable(((Charset) t).name(), ((Charset) t2).name());
    }
}
