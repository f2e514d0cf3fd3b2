/*
 * Static helper that sets the audio underrun count on a PlaybackMetrics builder.
 */
package app.playback;

import android.media.metrics.PlaybackMetrics;

public final class UnderrunMetricsBuilders {
    public static void setUnderrunCount(PlaybackMetrics.Builder builder, int underrunCount) {
        builder.setAudioUnderrunCount(underrunCount);
    }
}
