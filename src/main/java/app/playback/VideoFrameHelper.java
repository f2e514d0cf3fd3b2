/*
 * Static wrappers that pass a video frame rate to a TrackChangeEvent builder and a link Uri to a
 * ContentInfo builder.
 */
package app.playback;

import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.view.ContentInfo;

public final class VideoFrameHelper {
    public static void setVideoFrameRate(TrackChangeEvent.Builder builder, float rate) {
        builder.setVideoFrameRate(rate);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }
}
