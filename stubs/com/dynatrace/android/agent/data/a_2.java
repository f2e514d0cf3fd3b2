// Stand-in for the Dynatrace Android agent's monitoring session (no registry serves it).
package com.dynatrace.android.agent.data;

// With no monitoring, no session takes events.
public final class a_2 {
    /** Whether the session sends events through the newer event pipeline. */
    public boolean k;

    /** Whether the session is active. */
    public boolean f() {
        return false;
    }
}
