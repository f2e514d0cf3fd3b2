/*
 * A listener event that captures an event time, a window index and a position, then replays them
 * to onPositionDiscontinuity on each listener it is invoked with; the fourth constructor argument
 * is not kept.
 */
package app.playback;

public final class MediaEventDispatch implements util.ListenerSet.Event {
    public final PlayerEventListener.EventTime listener;
    public final int windowIndex;
    public final long positionMs;

    public MediaEventDispatch(PlayerEventListener.EventTime listener, int windowIndex, long positionMs, long extraMs) {
        this.listener = listener;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerEventListener) obj).onPositionDiscontinuity(this.listener, this.windowIndex, this.positionMs);
    }
}
