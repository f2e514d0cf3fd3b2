/*
 * Adapter whose target is cast per method, with kind choosing between two branches in invoke and
 * in apply. invoke with kind 0 hands the target's playbackState to the argument's F. apply with
 * kind 2 calls a function target; any other kind encodes an event to a string, logs it and returns
 * getBytes(sz.a_2.b) of that string.
 */
package app.media.playback;

import android.util.Log;

import java.util.concurrent.ExecutorService;

public final class TaggedCallback implements
    u5.k_2.a_2,
    fw.d_2,
    sf.h_2,
    kj.a_2.a_3,
    gl.c_2,
    zi.f_2,
    r00.i.b_2 {
    /**
     * Read only by invoke and apply; the other methods depend on the target's type alone.
     */
    public final int kind;
    public final Object target;

    public TaggedCallback(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void invoke(final Object o) {
        switch (kind) {
            case 0:
                ((r5.y_2.c_2) o).F(((PlaybackInfo) target).playbackState);
                break;
            // Any kind other than 0 only null-checks the argument through getClass.
            default:
                ((c6.b_2) o).getClass();
                break;
        }
    }

    @Override
    public Object apply(final Object o) {
        switch (kind) {
            case 2:
                final gx.l_2 callback = (gx.l_2) target;
                return (tw.q_2) callback.invoke(o);
            default:
                final yo.j_2 encoder = (yo.j_2) target;
                final yo.q_2 event = (yo.q_2) o;
                encoder.getClass();
                yo.r_2.a.getClass();
                // The same encoded string is both logged and returned as bytes.
                final String encodedEvent = yo.r_2.b.a(event);
                Log.d("EventGDTLogger", "Session Event: " + encodedEvent);
                return encodedEvent.getBytes(sz.a_2.b);
        }
    }

    @Override
    public Object c() {
        return ((jj.d_2) target).b();
    }

    /** Called on success with a {@code Void} result. */
    @Override
    public void onSuccess(final Object result) {
        // Every type in a_5 is added to c, then the type of each helper in b is removed, so c ends
        // without any type that a helper in b reports.
        final var handler = (com.clevertap.android.sdk.pushnotification.f_2) this.target;
        final var allPushTypes = handler.c;
        allPushTypes.addAll(handler.a_5);
        for (final com.clevertap.android.sdk.pushnotification.a_2 executionHelper : handler.b) {
            allPushTypes.remove(executionHelper.getPushType());
        }
    }

    @Override
    public Object then(final gl.j_2 result) {
        final var task = (gl.k_2) this.target;
        final ExecutorService executor = xn.m0_2.a;
        // When p is true, l's value goes to d; otherwise a non-null k goes to c, and nothing is
        // set when neither holds.
        if (result.p()) {
            task.d(result.l());
        }
        else if (result.k() != null) {
            task.c(result.k());
        }
        return null;
    }
}
