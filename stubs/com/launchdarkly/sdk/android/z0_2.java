// Stand-in for the LaunchDarkly Android client's persistent store (no registry serves it).
package com.launchdarkly.sdk.android;

import android.content.Context;

// Values live in the named shared preferences files.
public final class z0_2 {
    public final Context a;

    public z0_2(Context context) {
        this.a = context;
    }

    /** The value under key in the named store, or null. */
    public String a(String storeName, String key) {
        return a.getSharedPreferences(storeName, Context.MODE_PRIVATE).getString(key, null);
    }

    public void b(String storeName, String key, String value) {
        a.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
