// Stand-in for the LaunchDarkly Android client's FeatureFlagChangeListener (no registry serves it).
package com.launchdarkly.sdk.android;

public interface FeatureFlagChangeListener {
    void onFeatureFlagChange(String flagKey);
}
