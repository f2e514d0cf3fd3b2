// Stand-in for the LaunchDarkly Android client's any-flag-change listener (no registry serves the client).
package com.launchdarkly.sdk.android;

public interface c0_2 extends FeatureFlagChangeListener {
    void a();

    @Override
    default void onFeatureFlagChange(String flagKey) {
        a();
    }
}
