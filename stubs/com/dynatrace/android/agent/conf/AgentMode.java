// Stand-in for the Dynatrace Android agent's AgentMode (no registry serves it).
package com.dynatrace.android.agent.conf;

public enum AgentMode { SAAS }
