/*
 * Static Android helpers that create an empty PlaybackMetrics builder, read the window's top-left
 * rounded corner (position 0, possibly null), and set a track-change event's channel count.
 */
package app.playback;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class MetricsBuilders {
    public static PlaybackMetrics.Builder createMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }

    public static RoundedCorner topLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(0);
    }

    public static void setChannelCount(TrackChangeEvent.Builder builder, int channelCount) {
        builder.setChannelCount(channelCount);
    }
}
