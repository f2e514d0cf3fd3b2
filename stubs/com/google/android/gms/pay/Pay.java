// Stand-in for Google Pay's client entry point (play-services-pay is not served): see PayClient.
package com.google.android.gms.pay;

import android.content.Context;

public final class Pay {
    private Pay() {
    }

    public static PayClient getClient(Context context) {
        return requestType -> com.google.android.gms.tasks.Tasks.forResult(PayApiAvailabilityStatus.NOT_ELIGIBLE);
    }
}
