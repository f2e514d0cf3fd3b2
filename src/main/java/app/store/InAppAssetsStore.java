/*
 * Holds one untyped reference, either a UI settings delegate or a shared preference store, chosen
 * by which constructor is called.
 */
package app.store;

import maps.delegate.IUiSettingsDelegate;

import prefs.SharedPreferenceStore;

public final class InAppAssetsStore {
    public final Object value;

    public InAppAssetsStore(IUiSettingsDelegate iUiSettingsDelegate) {
        this.value = iUiSettingsDelegate;
    }

    public InAppAssetsStore(SharedPreferenceStore preferenceStore) {
        this.value = preferenceStore;
    }
}
