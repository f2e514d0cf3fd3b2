package app.playback;

import mediacore.PlayerApi;

import mediautil.ListenerQueue;

public final class IndexedInvoker implements ListenerQueue.Event {
    public final int index;

    /**
     * Only the index is kept; the two positions and the event time are dropped.
     */
    public IndexedInvoker(int index, PlayerApi.PositionInfo oldPosition, PlayerApi.PositionInfo newPosition, PlayerEventListener.EventTime listener) {
        this.index = index;
    }

    @Override
    public final void invoke(Object obj) {
        PlayerEventListener listener = (PlayerEventListener) obj;
        listener.getClass();
        // The stored index is passed to onRepeatModeChanged as the repeat mode.
        listener.onRepeatModeChanged(this.index);
    }
}
