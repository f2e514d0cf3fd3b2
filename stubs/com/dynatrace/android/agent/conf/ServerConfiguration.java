// Stand-in for the Dynatrace Android agent's ServerConfiguration (no registry serves it).
package com.dynatrace.android.agent.conf;

public final class ServerConfiguration {}
