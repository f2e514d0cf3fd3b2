/*
 * Sets the sample MIME type on a platform TrackChangeEvent builder, changing it in place.
 */
package app.playback;

import android.media.metrics.TrackChangeEvent;

public final class SampleMimeBuilder {
    public static void setSampleMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setSampleMimeType(str);
    }
}
