package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function1;

/**
 * Maps lifecycle events to player state and reports to the callback whether the player should be
 * active.
 */
public final class PlayerLifecycleObserver implements LifecycleEventObserver {
    public final Function1 callback;
    public final boolean pauseOnStop;
    public final ExoPlayer player;

    public PlayerLifecycleObserver(ExoPlayer player, Function1 callback, boolean pauseOnStop) {
        this.pauseOnStop = pauseOnStop;
        this.player = player;
        this.callback = callback;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // The branches go by ordinal: 2 (resume), 3 and 4 (pause, stop) resume or pause the player and report through the
        // callback, and 5 only releases it, so reordering Lifecycle.Event would change the
        // behaviour.
        int ordinal = event.ordinal();
        if (ordinal == 2) {
            // On resume the player plays again only when pauseOnStop is set, but the callback
            // still gets false either way.
            if (this.pauseOnStop) {
                this.player.setPlayWhenReady(true);
            }
            this.callback.invoke(Boolean.FALSE);
        } else if (ordinal == 3) {
            this.player.setPlayWhenReady(false);
            this.callback.invoke(Boolean.TRUE);
        } else if (ordinal == 4) {
            this.player.setPlayWhenReady(false);
            this.callback.invoke(Boolean.TRUE);
        } else if (ordinal == 5) {
            // The callback is not invoked on this event, only the player is released.
            this.player.release();
        }
    }
}
