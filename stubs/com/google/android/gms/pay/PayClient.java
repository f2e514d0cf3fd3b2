// Stand-in for Google Pay's client (play-services-pay is not served): no wallet service runs here, so
// every availability check answers NOT_ELIGIBLE and the app shows no Google Wallet pass.
package com.google.android.gms.pay;

import com.google.android.gms.tasks.Task;

public interface PayClient {
    Task<Integer> getPayApiAvailabilityStatus(int requestType);

    /** No wallet takes the pass: the activity gets RESULT_CANCELED for requestCode. */
    default void savePassesJwt(String jwt, android.app.Activity activity, int requestCode) {
        try {
            activity.createPendingResult(requestCode, new android.content.Intent(), android.app.PendingIntent.FLAG_IMMUTABLE)
                    .send(android.app.Activity.RESULT_CANCELED);
        } catch (android.app.PendingIntent.CanceledException ignored) {
        }
    }

    @interface RequestType {
        int SAVE_PASSES = 1;
    }
}
