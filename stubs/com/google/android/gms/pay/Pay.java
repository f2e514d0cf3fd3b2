// Stand-in for Google Pay's client entry point (play-services-pay is not served): see PayClient.
package com.google.android.gms.pay;

import android.content.Context;

public final class Pay {
    private Pay() {
    }

    /** A wallet that can save passes: every availability check answers AVAILABLE (status 0). */
    public static PayClient getClient(Context context) {
        return requestType -> com.google.android.gms.tasks.Tasks.forResult(PayApiAvailabilityStatus.AVAILABLE);
    }
}
