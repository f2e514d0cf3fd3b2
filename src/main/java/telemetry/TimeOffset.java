/*
 * Holds wall-clock minus monotonic time, in milliseconds and nanoseconds, for turning later
 * monotonic readings into wall-style times.
 */
package telemetry;

import java.util.concurrent.TimeUnit;

public final class TimeOffset {

    public final long offset;

    public TimeOffset(long referenceWallTimeMillis, long referenceMonotonicTimeMillis, long referenceMonotonicTimeNanos) {
        long referenceWallTimeNanos = TimeUnit.MILLISECONDS.toNanos(referenceWallTimeMillis);
        // For example, wall time 1000 and monotonic time 400 give an offset of 600, and a later
        // monotonic reading of 450 maps to 1050.
        offset = referenceWallTimeMillis - referenceMonotonicTimeMillis;
        this.nanosOffset = referenceWallTimeNanos - referenceMonotonicTimeNanos;
    }


    /**
     * Difference between wall time and elapsed realtime, in nanoseconds.
     */
    public final long nanosOffset;
}
