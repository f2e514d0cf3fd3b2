/*
 * Static wrappers for two platform builders: one sets the track change reason on a
 * TrackChangeEvent builder, and the other stores a translation value under the "android:text" key
 * of a view translation request.
 */
package app.playback;

import android.media.metrics.TrackChangeEvent;
import android.view.translation.TranslationRequestValue;
import android.view.translation.ViewTranslationRequest;

public final class PlatformEventHelper {
    public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int i) {
        builder.setTrackChangeReason(i);
    }

    /**
     * The key matches the one getTranslatedText reads back from the response.
     */
    public static void setTranslationResponseValue(ViewTranslationRequest.Builder builder, TranslationRequestValue translationRequestValue) {
        builder.setValue("android:text", translationRequestValue);
    }
}
