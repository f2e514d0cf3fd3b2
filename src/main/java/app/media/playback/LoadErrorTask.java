/*
 * Holds one load error together with its event info, media data and cancel flag, and on run passes
 * all of them to n0 on the source behind the relay listener, with the pair's first and second as
 * the first two arguments.
 */
package app.media.playback;

import android.util.Pair;

import java.io.IOException;

/**
 * A task that delivers a load error to the relayed media source event listener.
 */
public final class LoadErrorTask implements Runnable {
    public final MediaSourceEventRelay.RelayListener owner;
    /**
     * first and second are read only at run time and passed as separate arguments.
     */
    public final Pair<Integer, androidx.media3.exoplayer.source.i.b_2> windowAndPeriodId;
    public final n6.j_2 loadEventInfo;
    public final n6.k_2 mediaLoadData;
    public final IOException error;
    public final boolean wasCanceled;

    public LoadErrorTask(final MediaSourceEventRelay.RelayListener owner, final Pair<Integer, androidx.media3.exoplayer.source.i.b_2> windowAndPeriodId, final n6.j_2 loadEventInfo, final n6.k_2 mediaLoadData, final IOException error, final boolean wasCanceled) {
        this.owner = owner;
        this.windowAndPeriodId = windowAndPeriodId;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public void run() {
        // Every value is fixed at construction, so the later call carries exactly what was
        // captured when the error was reported.
        owner.relay
             .source
             .n0(
                windowAndPeriodId.first,
                windowAndPeriodId.second,
                loadEventInfo,
                mediaLoadData,
                error,
                wasCanceled);
    }
}
