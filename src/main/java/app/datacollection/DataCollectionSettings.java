/*
 * Decides once, at construction, whether data collection starts enabled for a named app, and keeps
 * that answer next to the supplied store. A private per-app preference file is checked first, then
 * the application's manifest meta-data. When neither holds the key, or the package lookup fails,
 * the value stays true.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import listeners.c_2;

public final class DataCollectionSettings {
    public final c_2 store;
    public final boolean dataCollectionEnabled;

    public DataCollectionSettings(Context context, String appName, c_2 store) {
        boolean defaultEnabled = true;
        Object compatState = d4.a_2.a;
        Context storageContext = d4.a_2.c_2.a(context);
        SharedPreferences sharedPreferences = storageContext.getSharedPreferences("com.google.firebase.common.prefs:" + appName, 0);
        this.store = store;
        // A stored preference takes precedence over the manifest meta-data.
        if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
            // The fallback true is never used here, because contains() has already confirmed that
            // the key exists.
            defaultEnabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager packageManager = storageContext.getPackageManager();
                if (packageManager != null) {
                    // Flag 128 asks for the meta-data bundle, which the checks below read.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(storageContext.getPackageName(), 128);
                    if (!(applicationInfo == null || applicationInfo.metaData == null)) {
                        if (applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                            defaultEnabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // The result is the stored preference, else the meta-data, else true; a
        // NameNotFoundException leaves it true.
        this.dataCollectionEnabled = defaultEnabled;
    }
}
