// Stand-in for the Dynatrace Android agent (no registry serves it): no monitoring data is sent.
package com.dynatrace.android.agent;

public final class Dynatrace {
    private Dynatrace() {}

    public static void identifyUser(String userId) {}

    public static void reportError(String errorName, Throwable throwable) {}
}
