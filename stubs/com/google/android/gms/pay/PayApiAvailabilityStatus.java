// Stand-in for Google Pay's availability codes (play-services-pay is not served).
package com.google.android.gms.pay;

public @interface PayApiAvailabilityStatus {
    int AVAILABLE = 0;
}
