// Stand-in for the LaunchDarkly Android client (no registry serves it).
package com.launchdarkly.sdk.android;

import android.app.Application;

import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.LDValue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

// The feature-flag service is not reached, so every flag answers the default the caller passes in
// and no flag ever changes.
public final class LDClient {
    private static volatile LDClient instance;

    private LDClient() {}

    /** Sets up the one client; it is ready at once. */
    public static synchronized Future<LDClient> init(Application application, LDConfig config, LDContext context) {
        if (instance == null) {
            instance = new LDClient();
        }
        return CompletableFuture.completedFuture(instance);
    }

    public static LDClient get() {
        if (instance == null) {
            throw new IllegalStateException("LDClient.get was called before LDClient.init");
        }
        return instance;
    }

    public Future<Void> identify(LDContext context) {
        return CompletableFuture.completedFuture(null);
    }

    public boolean boolVariation(String key, boolean defaultValue) {
        return defaultValue;
    }

    public int intVariation(String key, int defaultValue) {
        return defaultValue;
    }

    public String stringVariation(String key, String defaultValue) {
        return defaultValue;
    }

    public LDValue jsonValueVariation(String key, LDValue defaultValue) {
        return defaultValue;
    }

    /** The connection never changes, so the listener is never called. */
    public void registerStatusListener(LDStatusListener listener) {}

    /** Flags never change, so the listener is never called. */
    public void registerFeatureFlagListener(String key, FeatureFlagChangeListener listener) {}

    public void unregisterFeatureFlagListener(String key, FeatureFlagChangeListener listener) {}
}
