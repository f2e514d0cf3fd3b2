/*
 * A listener event that keeps only the media load data from a load error and hands it to the
 * listener's onDrmSessionError when invoked; the other constructor arguments are dropped.
 */
package app.playback;

import java.io.IOException;

public final class ListenerErrorNotifier implements util.ListenerSet.Event {
    public final loading.MediaLoadData error;

    public ListenerErrorNotifier(PlayerEventListener.EventTime eventTime, loading.LoadEventInfo loadEventInfo,
            loading.MediaLoadData error, IOException exception, boolean wasCanceled) {
        this.error = error;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerEventListener) obj).onDrmSessionError(this.error);
    }
}
