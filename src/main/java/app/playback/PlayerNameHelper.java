/*
 * Static wrappers. setPlayerName stamps a fixed player name on a PlaybackMetrics builder and
 * returns it for chaining, and setAudioSampleRate passes a rate to a TrackChangeEvent builder.
 */
package app.playback;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class PlayerNameHelper {
    public static PlaybackMetrics.Builder setPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("AndroidXMedia3");
    }

    public static void setAudioSampleRate(TrackChangeEvent.Builder builder, int rate) {
        builder.setAudioSampleRate(rate);
    }
}
