// Stand-in for the LaunchDarkly Android client's LDStatusListener (no registry serves it).
package com.launchdarkly.sdk.android;

public interface LDStatusListener {
    void onConnectionModeChanged(ConnectionInformation connectionInformation);

    void onInternalFailure(LDFailure failure);
}
