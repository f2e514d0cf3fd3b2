/*
 * Static helpers that create a fresh platform NetworkEvent builder and set the height on a
 * TrackChangeEvent builder in place.
 */
package app.playback;

import android.media.metrics.NetworkEvent;
import android.media.metrics.TrackChangeEvent;

public final class NetworkEventHelper {
    public static NetworkEvent.Builder createNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    public static void setHeight(TrackChangeEvent.Builder builder, int i) {
        builder.setHeight(i);
    }
}
