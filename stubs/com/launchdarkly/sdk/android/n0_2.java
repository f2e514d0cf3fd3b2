// Stand-in for the LaunchDarkly Android client's platform state (no registry serves it).
package com.launchdarkly.sdk.android;

public interface n0_2 {}
