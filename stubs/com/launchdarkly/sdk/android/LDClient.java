// Stand-in for the LaunchDarkly Android client (no registry serves it).
package com.launchdarkly.sdk.android;

import android.app.Application;

import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.LDValue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

// The feature-flag service is not reached: a flag answers the value that serve() stored for it (only a
// test's own call serves one), else the default the caller passes in; no flag changes while the app runs.
public final class LDClient {
    private static volatile LDClient instance;
    private static final java.util.Map<String, LDValue> served = new java.util.concurrent.ConcurrentHashMap<>();

    /** Stores [value] as the flag's value, as the service would deliver it. Only tests call this. */
    public static void serve(String key, LDValue value) {
        served.put(key, value);
    }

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
            // This stub throws IllegalStateException, where the real client throws
            // LaunchDarklyException.
            throw new IllegalStateException("LDClient.get was called before LDClient.init");
        }
        return instance;
    }

    public Future<Void> identify(LDContext context) {
        // The context is ignored: flags served here do not vary by context, unlike the service,
        // which evaluates them for each context.
        return CompletableFuture.completedFuture(null);
    }

    public boolean boolVariation(String key, boolean defaultValue) {
        LDValue value = served.get(key);
        return value != null && value.getType() == com.launchdarkly.sdk.LDValueType.BOOLEAN ? value.booleanValue() : defaultValue;
    }

    public int intVariation(String key, int defaultValue) {
        LDValue value = served.get(key);
        return value != null && value.isNumber() ? value.intValue() : defaultValue;
    }

    public String stringVariation(String key, String defaultValue) {
        LDValue value = served.get(key);
        return value != null && value.isString() ? value.stringValue() : defaultValue;
    }

    public LDValue jsonValueVariation(String key, LDValue defaultValue) {
        return served.getOrDefault(key, defaultValue);
    }

    /** The connection never changes, so the listener is never called. */
    public void registerStatusListener(LDStatusListener listener) {}

    /** Flags never change, so the listener is never called. */
    public void registerFeatureFlagListener(String key, FeatureFlagChangeListener listener) {}

    public void unregisterFeatureFlagListener(String key, FeatureFlagChangeListener listener) {}
}
