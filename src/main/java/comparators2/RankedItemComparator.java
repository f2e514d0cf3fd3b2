/*
 * Orders items by casting both to Library and returning o_2.p applied to their name fields, so any
 * other element type fails the cast.
 */
package comparators2;

import app.bridge.o_2;

import app.license.Library;

import java.util.Comparator;

public final class RankedItemComparator<T> implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        return o_2.p(((Library) obj).name, ((Library) obj2).name);
    }
}
