// Stand-in for Google Pay's client (play-services-pay is not served): no wallet service runs here, so
// every availability check answers NOT_ELIGIBLE and the app shows no Google Wallet pass.
package com.google.android.gms.pay;

import com.google.android.gms.tasks.Task;

public interface PayClient {
    Task<Integer> getPayApiAvailabilityStatus(int requestType);

    @interface RequestType {
        int SAVE_PASSES = 1;
    }
}
