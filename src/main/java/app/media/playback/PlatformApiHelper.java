/*
 * Static wrappers that call PlaybackMetrics.Builder.setDrmType and the ScrollCaptureTarget
 * constructor, each forwarding its arguments unchanged.
 */
package app.media.playback;

import android.graphics.Point;
import android.graphics.Rect;
import android.media.metrics.PlaybackMetrics;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;

public final class PlatformApiHelper {
    public static void applyDrmType(final PlaybackMetrics.Builder builder, final int value) {
        builder.setDrmType(value);
    }

    /**
     * A new target is built on each call; nothing is cached.
     */
    public static ScrollCaptureTarget createScrollCaptureTarget(
        final View view, final Rect rect, final Point point, final ScrollCaptureCallback callback) {
        return new ScrollCaptureTarget(view, rect, point, callback);
    }
}
