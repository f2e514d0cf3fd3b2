/*
 * Sets the track state of a TrackChangeEvent builder to the fixed value 0.
 */
package app.playback;

import android.media.metrics.TrackChangeEvent;

public final class TrackStateHelper {
    public static void setTrackState(TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }
}
