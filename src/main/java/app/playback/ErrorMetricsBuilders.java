/*
 * Static helpers that create an empty PlaybackErrorEvent builder and read the window's top-right
 * rounded corner (position 1), which may be null.
 */
package app.playback;

import android.media.metrics.PlaybackErrorEvent;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class ErrorMetricsBuilders {
    public static PlaybackErrorEvent.Builder createErrorBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    public static RoundedCorner topRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(1);
    }
}
