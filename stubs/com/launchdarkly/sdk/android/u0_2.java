// Stand-in for the LaunchDarkly Android client's logging helper (no registry serves it).
package com.launchdarkly.sdk.android;

public final class u0_2 {
    private u0_2() {}

    /** Logs an exception; the client keeps no log of its own, so nothing is written. */
    public static void a(Object logger, Throwable exception, boolean asError, String message) {}
}
