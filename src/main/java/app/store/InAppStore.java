/*
 * Writes in-app values through a shared preference store by building one stored name from the key
 * and value, with 1 as the first argument where ImpressionStore passes 2. It also holds a crypt
 * handler and mutable slots for a last key and two pending JSON arrays, none of which putValue
 * uses.
 */
package app.store;

import com.clevertap.android.sdk.cryption.CryptHandler;

import org.json.JSONArray;

import callbacks.ValueWriter;

import prefs.PreferenceStore;
import prefs.SharedPreferenceStore;

import support.StoreNames;

public final class InAppStore implements ValueWriter {
    public final CryptHandler cryptHandler;
    public String lastKey;
    public JSONArray pendingImpressions;
    public JSONArray pendingInApps;
    public final PreferenceStore store;

    public InAppStore(SharedPreferenceStore store, CryptHandler cryptHandler) {
        this.store = store;
        this.cryptHandler = cryptHandler;
    }

    @Override
    public final void putValue(String key, String value) {
        StoreNames.provider.instance();
        String cryptedVal = StoreNames.buildName(1, key, value);
        this.store.setName(cryptedVal);
    }

}
