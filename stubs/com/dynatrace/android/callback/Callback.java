// Stand-in for the Dynatrace Android agent's click instrumentation (no registry serves it).
package com.dynatrace.android.callback;

import android.view.View;

// Clicks are not recorded.
public final class Callback {
    private Callback() {}

    public static void onClick_ENTER(View view) {}

    public static void onClick_EXIT() {}
}
