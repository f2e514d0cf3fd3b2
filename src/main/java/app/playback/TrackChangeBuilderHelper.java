/*
 * Static wrappers that create a TrackChangeEvent builder for a given track type and set flags on a
 * ContentInfo builder.
 */
package app.playback;

import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;

public final class TrackChangeBuilderHelper {
    public static TrackChangeEvent.Builder createTrackChangeBuilder(int type) {
        return new TrackChangeEvent.Builder(type);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
}
