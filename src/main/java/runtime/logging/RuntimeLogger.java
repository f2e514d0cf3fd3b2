/*
 * Logs debug and error messages under tags prefixed with "TRuntime.", each only when that tag is
 * loggable at the matching level.
 */
package runtime.logging;

import android.util.Log;

public final class RuntimeLogger {

    public static void logDebug(String tag, String message, Object arg) {
        String fullTag = "TRuntime.".concat(tag);
        // 3 is Log.DEBUG and 6 is Log.ERROR; the message is formatted only after the check passes.
        if (Log.isLoggable(fullTag, 3)) {
            Log.d(fullTag, String.format(message, arg));
        }
    }

    public static void logError(String tag, String message, Exception e) {
        String fullTag = "TRuntime.".concat(tag);
        if (Log.isLoggable(fullTag, 6)) {
            Log.e(fullTag, message, e);
        }
    }
}
