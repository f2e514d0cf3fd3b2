// Stand-in for Google Pay's client (play-services-pay is not served): Google Wallet is a program on the device,
// and this plain stand-in lets the app's code run as with a wallet that can save passes. An availability check
// answers AVAILABLE (see Pay), and a save answers RESULT_OK to the activity for its request code, as the wallet
// does once the member confirms.
package com.google.android.gms.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import java.lang.reflect.Method;

public interface PayClient {
    Task<Integer> getPayApiAvailabilityStatus(int requestType);

    /** The wallet takes the pass: the activity gets onActivityResult(requestCode, RESULT_OK) on the main thread, as after the wallet's own screen. */
    default void savePassesJwt(String jwt, Activity activity, int requestCode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                // The jwt is never read and no Intent is passed, whatever the pass holds.
                onActivityResult.invoke(activity, requestCode, Activity.RESULT_OK, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @interface RequestType {
        int SAVE_PASSES = 1;
    }
}
