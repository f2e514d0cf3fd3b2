/*
 * Process-wide flags, where debugEnabled gates the dispatcher's warning logs.
 */
package telemetry;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DebugFlags {
    public static final AtomicBoolean started = new AtomicBoolean(false);
    public static boolean debugEnabled;
}
