/*
 * Static one-line setters for the playback type on a PlaybackMetrics builder and the width on a
 * TrackChangeEvent builder; both change the given builder in place.
 */
package app.playback;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class PlaybackMetricsHelper {
    public static void setPlaybackType(PlaybackMetrics.Builder builder, int i) {
        builder.setPlaybackType(i);
    }

    public static void setWidth(TrackChangeEvent.Builder builder, int i) {
        builder.setWidth(i);
    }
}
