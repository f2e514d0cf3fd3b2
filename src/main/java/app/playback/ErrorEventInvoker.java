/*
 * Forwards a stored error to PlayerEventListener.onPlayerError. The constructor ignores the event
 * time and keeps the ExoPlaybackException, held as its PlaybackException supertype.
 */
package app.playback;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlaybackException;

public final class ErrorEventInvoker implements u5.k_2.a_2 {
    public final PlaybackException error;

    public ErrorEventInvoker(PlayerEventListener.EventTime invoker, ExoPlaybackException throwable) {
        this.error = throwable;
    }

    @Override
    public final void invoke(Object listener) {
        ((PlayerEventListener) listener).onPlayerError(error);
    }
}
