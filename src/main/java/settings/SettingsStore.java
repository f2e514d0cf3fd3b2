/*
 * Holds a fixed data store and a settable unitSystem value that stays null until assigned.
 */
package settings;

import app.theme4.SdkInitParams;
import sdk.Sdk;

public final class SettingsStore {
    public SdkInitParams unitSystem;
    public final Sdk dataStore;

    public SettingsStore(Sdk dataStore) {
        this.dataStore = dataStore;
    }
}
