/*
 * Static wrappers that forward a language region to a TrackChangeEvent builder and a Bundle of
 * extras to a ContentInfo builder.
 */
package app.playback;

import android.media.metrics.TrackChangeEvent;
import android.os.Bundle;
import android.view.ContentInfo;

public final class LanguageExtrasHelper {
    public static void setLanguageRegion(TrackChangeEvent.Builder builder, String region) {
        builder.setLanguageRegion(region);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }
}
