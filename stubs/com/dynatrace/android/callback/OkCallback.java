// Stand-in for the Dynatrace Android agent's OkHttp instrumentation (no registry serves it).
package com.dynatrace.android.callback;

import okhttp3.Call;

// The call is queued as it is, with nothing recorded.
public final class OkCallback {
    private OkCallback() {}

    public static void enqueue(Call call, okhttp3.Callback callback) {
        call.enqueue(callback);
    }
}
