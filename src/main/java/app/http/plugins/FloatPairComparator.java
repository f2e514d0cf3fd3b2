/*
 * Sorts Pairs by their Float field b, largest first, because t2 is passed before t.
 */
package app.http.plugins;

import app.bridge.SharedHelpers;

import java.util.Comparator;

import kotlin.Pair;

public final class FloatPairComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return SharedHelpers.compareNullable((Float) ((Pair) t2).b, (Float) ((Pair) t).b);
    }
}
