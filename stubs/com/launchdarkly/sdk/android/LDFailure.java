// Stand-in for the LaunchDarkly Android client's LDFailure (no registry serves it).
package com.launchdarkly.sdk.android;

public class LDFailure extends Exception {}
