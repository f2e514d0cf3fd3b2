package app.playback;

import android.media.metrics.PlaybackMetrics;

public final class StreamSourceHelper {
    /**
     * Passes the stream source constant through unchanged.
     */
    public static void setStreamSource(PlaybackMetrics.Builder builder, int streamSource) {
        builder.setStreamSource(streamSource);
    }
}
