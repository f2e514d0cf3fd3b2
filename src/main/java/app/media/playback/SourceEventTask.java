package app.media.playback;

import android.util.Pair;

/**
 * A task that delivers a load event to a media source event listener.
 */
public final class SourceEventTask implements Runnable {
    /** 0 forwards through a relay listener with a window index and period id pair; otherwise a dispatcher notifies a listener. */
    public final int kind;
    public final Object target;
    public final Object payload;
    public final n6.j_2 loadEventInfo;
    public final n6.k_2 mediaLoadData;

    public SourceEventTask(final Object target, final Object payload, final n6.j_2 loadEventInfo, final n6.k_2 mediaLoadData, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public void run() {
        // Kind 0 expects a RelayListener target and a Pair payload. Any other kind expects the
        // dispatcher event and source. A mismatch fails with ClassCastException when run, not when
        // the task is built.
        switch (kind) {
            case 0: {
                final var listener = (MediaSourceEventRelay.RelayListener) target;
                final var pair = (Pair<Integer, androidx.media3.exoplayer.source.i.b_2>) payload;
                // The window index is unboxed from the Integer in the pair, so a null first
                // element throws NullPointerException.
                listener.relay.source.H(pair.first, pair.second, loadEventInfo, mediaLoadData);
                break;
            }
            default: {
                final var event = (androidx.media3.exoplayer.source.j_2.a_2) target;
                final var source = (androidx.media3.exoplayer.source.j_2) payload;
                source.m0(event.a, event.b, loadEventInfo, mediaLoadData);
                break;
            }
        }
    }
}
