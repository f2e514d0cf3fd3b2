package telemetry;

import android.os.SystemClock;

public final class Clock {

    public final TimeOffset offset;

    /**
     * The basic time offset that is definite for the lifetime of the classloader.
     */
    public static final TimeOffset baseOffset =
            new TimeOffset(System.currentTimeMillis(), SystemClock.elapsedRealtime(), SystemClock.elapsedRealtimeNanos());

    public static final Clock instance = new Clock(baseOffset);

    public Clock(TimeOffset offset) {
        this.offset = offset;
    }

    /**
     * Returns the current time based on <code>SystemClock.elapsedRealtime()</code>, with the fixed difference
     * of <code>System.currentTimeMillis()</code> and <code>SystemClock.elapsedRealtime()</code> taken into
     * account. This allows for consistent time intervals with the advantages of more robust elapsed time values.
     *
     * @return the current time
     */
    public long currentTime() {
        // Wall time can jump when the user or network changes it, while elapsed realtime keeps
        // increasing, so intervals between results stay consistent.
        return SystemClock.elapsedRealtime() + offset.offset;
    }
}
