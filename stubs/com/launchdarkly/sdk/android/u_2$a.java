// Stand-in for the LaunchDarkly Android client's flag change record (no registry serves it).
package com.launchdarkly.sdk.android;

public final class u_2$a {}
