// Stand-in for the Dynatrace Android agent's EventType (no registry serves it).
package com.dynatrace.android.agent;

public enum EventType { WEB_REQUEST, PLACEHOLDER }
