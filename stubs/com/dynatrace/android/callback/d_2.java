// Stand-in for the Dynatrace Android agent's OkHttp callback hooks (no registry serves it).
package com.dynatrace.android.callback;

import java.io.IOException;

// Nothing is recorded.
public final class d_2 {
    private d_2() {}

    /** The tag the hooks log under. */
    public static final String a = "OkCallback";

    /** A call got a response. */
    public static void d(Object call, Object response) {}

    /** A call failed. */
    public static void c(Object call, IOException exception) {}
}
