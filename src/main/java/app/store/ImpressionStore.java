/*
 * Writes values through a shared preference store and reads impression lists per in-app id.
 * putValue builds one stored name from the key and value, passing 2 as the first argument, and
 * hands it to the store. getImpressions reads a comma-separated string and parses each part as a
 * long.
 */
package app.store;

import java.util.ArrayList;
import java.util.List;

import callbacks.ValueWriter;

import kotlin.collections.EmptyList;

import parsing.NumberParsing;

import prefs.PreferenceStore;
import prefs.SharedPreferenceStore;

import support.StoreNames;

public final class ImpressionStore implements ValueWriter {
    public final PreferenceStore store;

    public ImpressionStore(SharedPreferenceStore store) {
        this.store = store;
    }

    @Override
    public final void putValue(String key, String value) {
        StoreNames.provider.instance();
        String cryptedVal = StoreNames.buildName(2, key, value);
        this.store.setName(cryptedVal);
    }

    public final List<Long> getImpressions(String inAppId) {
        // For id "abc" the key is "__impressions_abc"; a missing key reads as "".
        String key = "__impressions_".concat(inAppId);
        String stored = this.store.readString(key, "");
        // In this case the shared empty list is returned, which callers must not modify.
        if (stored == null || kotlin.text.b_2.D0(stored)) {
            return (List) EmptyList.a;
        }
        String[] delimiters = {","};
        Iterable parts = (Iterable) kotlin.text.b_2.Q0(stored, delimiters, 0, 6);
        // When the string is present, a new list is returned even if no part parses, so it may be
        // empty.
        List<Long> result = new ArrayList<>();
        // Entries that are not numbers are skipped.
        for (Object part : parts) {
            String sv = (String) part;
            Long l = NumberParsing.toLongOrNull(sv);
            if (l != null) {
                result.add(l);
            }
        }
        return result;
    }

}
