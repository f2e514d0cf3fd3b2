/*
 * Makes one deferred call chosen by kind, in the same target and payload layout as DispatchTask
 * but with its own set of calls. Kind 2 runs a Runnable and reports null or the thrown Exception
 * to the owner, and kind 3 runs the payload directly. The two-argument constructor always builds
 * kind 4, the default case, which passes the pair and the list to RtcStatsAdapter.b.
 */
package app.media.playback;

import android.util.Pair;

import com.twilio.video.RtcStatsAdapter;

import java.util.ArrayList;
import java.util.List;

import sn.h_2$a;

/**
 * A task that runs one of several deferred calls on its target and payload.
 */
public final class EventTask implements Runnable {
    /** Selects which call {@link #run()} makes. */
    public final int kind;
    public final Object target;
    public final Object payload;

    public EventTask(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Arguments come as the pair first and then the list, the reverse of the target and payload
     * order; kind 4 reaches the default branch.
     */
    public EventTask(Pair payload, ArrayList target) {
        kind = 4;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final var listener = (MediaSourceEventRelay.RelayListener) target;
                final var pair = (Pair<Integer, androidx.media3.exoplayer.source.i.b_2>) payload;
                listener.relay.source.U(pair.first, pair.second);
                break;
            }
            case 1: {
                final var event = (androidx.media3.exoplayer.drm.b_2.a_2) target;
                final var manager = (androidx.media3.exoplayer.drm.b_2) payload;
                manager.L(event.a, event.b);
                break;
            }
            case 2:
                final var task = (Runnable) target;
                final var owner = (sn.h_2.b_2) payload;
                try {
                    // Success is reported as null because a Runnable has no result; an Exception
                    // from task.run or from o goes to q.
                    task.run();
                    ((h_2$a) owner).this$0.o(null);
                } catch (final Exception e) {
                    ((h_2$a) owner).this$0.q(e);
                }
                break;
            case 3:
                final var scheduler = (np.b_2) target;
                final var runnable = (Runnable) payload;
                // The scheduler is only null-checked through getClass, and the payload runs on the
                // calling thread.
                scheduler.getClass();
                runnable.run();
                break;
            // Kind 4 and any other value outside 0 to 3 land here.
            default:
                final var pair = (Pair) payload;
                final var params = (List) target;
                RtcStatsAdapter.b(pair, params);
        }
    }
}
