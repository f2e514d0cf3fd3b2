/*
 * Static wrapper that passes a network transfer duration, in milliseconds, to a PlaybackMetrics
 * builder.
 */
package app.playback;

import android.media.metrics.PlaybackMetrics;

public final class NetworkTransferDurationHelper {
    public static void setNetworkTransferDuration(PlaybackMetrics.Builder builder, long timeMillis) {
        builder.setNetworkTransferDurationMillis(timeMillis);
    }
}
