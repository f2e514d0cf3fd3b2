package di;

import com.okta.authfoundation.BiometricDecryptionActivity;

public final class ActivityTransitions {
    // Type 1 is the closing transition; both animations are disabled.
    public static void disableTransition(BiometricDecryptionActivity activity) {
        // overrideActivityTransition exists only from Android 14 (API 34), so callers must check
        // the level first.
        activity.overrideActivityTransition(1, 0, 0);
    }
}
