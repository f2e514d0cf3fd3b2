// Stand-in for the LaunchDarkly Android client's ConnectionInformation (no registry serves it).
package com.launchdarkly.sdk.android;

public interface ConnectionInformation {
    /** The connection mode. */
    Object a();
}
