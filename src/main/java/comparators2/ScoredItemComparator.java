/*
 * Orders items by casting both to LegalLink and returning o_2.p applied to their type fields, so
 * any other element type fails the cast.
 */
package comparators2;

import app.bridge.o_2;

import app.about.legal.LegalLink;

import java.util.Comparator;

public final class ScoredItemComparator<T> implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        return o_2.p(((LegalLink) obj).type, ((LegalLink) obj2).type);
    }
}
