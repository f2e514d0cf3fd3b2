/*
 * Makes one deferred call chosen by kind, casting target and payload to the types that case
 * expects, so each kind must be built with matching objects. Kinds 0 to 4 forward to a relay
 * listener's source, to objects from the drm and hls playlist packages, to an error handler, and
 * to a callable whose outcome goes to an owner. Any other kind hands a Looper to EglRenderer.a.
 */
package app.media.playback;

import android.net.Uri;
import android.os.Looper;
import android.util.Pair;

import java.util.concurrent.Callable;

import sn.h_2$a;

import tvi.webrtc.EglRenderer;

/**
 * A task that runs one of several deferred calls on its target and payload.
 */
public final class DispatchTask implements Runnable {
    /** Selects which call {@link #run()} makes. */
    public final int kind;
    /**
     * Both fields are cast in run according to kind, and a mismatch fails there with
     * ClassCastException.
     */
    public final Object target;
    public final Object payload;

    public DispatchTask(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final var listener = (MediaSourceEventRelay.RelayListener) target;
                // The pair's first and second become the two separate arguments of j0.
                final var pair = (Pair<Integer, androidx.media3.exoplayer.source.i.b_2>) payload;
                listener.relay.source.j0(pair.first, pair.second);
                break;
            }
            case 1: {
                final var event = (androidx.media3.exoplayer.drm.b_2.a_2) target;
                final var manager = (androidx.media3.exoplayer.drm.b_2) payload;
                manager.g0(event.a, event.b);
                break;
            }
            case 2: {
                final var tracker = (androidx.media3.exoplayer.hls.playlist.a_2.b_2) target;
                final var uri = (Uri) payload;
                // y is cleared before b runs, so b sees it as false.
                tracker.y = false;
                tracker.b(uri);
                break;
            }
            case 3: {
                final var handlerAndListener = (t6.s_2.a_2) target;
                final var exception = (r5.h0_2) payload;
                final int ignoredValue = u5.c0_2.a_5;
                handlerAndListener.b.a(exception);
                break;
            }
            case 4: {
                final var callable = (Callable) target;
                final var owner = (sn.h_2.b_2) payload;
                try {
                    // A value from the callable goes to the owner's outer o; an Exception from the
                    // call, or from o itself, goes to q instead.
                    final Object result = callable.call();
                    ((h_2$a) owner).this$0.o(result);
                } catch (final Exception e) {
                    ((h_2$a) owner).this$0.q(e);
                }
                break;
            }
            // Every kind outside 0 to 4 lands here.
            default: {
                final var eglRenderer = (EglRenderer) target;
                final var looper = (Looper) payload;
                EglRenderer.a(eglRenderer, looper);
            }
        }
    }
}
