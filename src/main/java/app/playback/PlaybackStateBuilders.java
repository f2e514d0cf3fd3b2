/*
 * Creates empty platform PlaybackStateEvent builders and sets the container MIME type on a
 * TrackChangeEvent builder; each method passes its arguments straight through with no checks.
 */
package app.playback;

import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

public final class PlaybackStateBuilders {
    public static PlaybackStateEvent.Builder createPlaybackStateEventBuilder() {
        return new PlaybackStateEvent.Builder();
    }

    public static void setContainerMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setContainerMimeType(str);
    }
}
