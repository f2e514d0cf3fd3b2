/*
 * Wraps a platform LogSessionId in a nested holder, or holds null. The static initializer builds a
 * null-holding instance when u5.c0_2.a_5 is below 31, and otherwise initializes the nested holder,
 * whose own initializer reads LogSessionId.LOG_SESSION_ID_NONE.
 */
package app.playback;

import android.media.metrics.LogSessionId;

public final class MetricsSessionHolder {
    public final LogSessionIdHolder sessionId;

    static {
        if (u5.c0_2.a_5 < 31) {
            new MetricsSessionHolder();
        } else {
            // Reading the field makes sure the holder class is initialized.
            int noneId = LogSessionIdHolder.NONE_ID;
        }
    }

    public MetricsSessionHolder() {
        // The result of the check u5.c0_2.a_5 < 31 is passed to f10.x_2.m before sessionId is left
        // null.
        f10.x_2.m(u5.c0_2.a_5 < 31);
        this.sessionId = null;
    }

    public MetricsSessionHolder(LogSessionId logSessionId) {
        this(new LogSessionIdHolder(logSessionId));
    }

    public MetricsSessionHolder(LogSessionIdHolder sessionId) {
        this.sessionId = sessionId;
    }

    public static final class LogSessionIdHolder {
        public static final int NONE_ID;
        public final LogSessionId logSessionId;

        static {
            NONE_ID = 0;
            LogSessionId none = LogSessionId.LOG_SESSION_ID_NONE;
        }

        public LogSessionIdHolder(LogSessionId logSessionId) {
            this.logSessionId = logSessionId;
        }
    }
}
