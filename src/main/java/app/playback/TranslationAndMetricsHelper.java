/*
 * Static pass-throughs: one reads the translated text stored under "android:text" in a view
 * translation response, and the others set the stream type and codec name on platform metrics
 * builders in place.
 */
package app.playback;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;

public final class TranslationAndMetricsHelper {
    /**
     * Reads under the same key that setTranslationResponseValue writes on the request.
     */
    public static TranslationResponseValue getTranslatedText(ViewTranslationResponse viewTranslationResponse) {
        return viewTranslationResponse.getValue("android:text");
    }

    public static void setStreamType(PlaybackMetrics.Builder builder, int i) {
        builder.setStreamType(i);
    }

    public static void setCodecName(TrackChangeEvent.Builder builder, String str) {
        builder.setCodecName(str);
    }
}
