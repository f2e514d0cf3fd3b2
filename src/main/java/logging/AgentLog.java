/*
 * Static wrappers over android.util.Log at debug, warning and error levels; the private
 * constructor prevents instances.
 */
package logging;

import android.util.Log;

public final class AgentLog {
    private AgentLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
