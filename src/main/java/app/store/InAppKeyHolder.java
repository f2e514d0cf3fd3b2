/*
 * Pairs a preference store with a key that gets the "inApp:" prefix, so key "x" becomes "inApp:x".
 */
package app.store;

import prefs.PreferenceStore;
import prefs.SharedPreferenceStore;

public final class InAppKeyHolder {
    public final String prefixedKey;
    public final PreferenceStore store;

    public InAppKeyHolder(SharedPreferenceStore store, String key) {
        this.store = store;
        this.prefixedKey = "inApp:".concat(key);
    }

}
