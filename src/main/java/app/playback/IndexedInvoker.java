package app.playback;

import mediacore.PlayerApi;

import mediautil.ListenerQueue;

public final class IndexedInvoker implements ListenerQueue.Event {
    public final int index;
    public final PlayerApi.PositionInfo oldPosition;
    public final PlayerApi.PositionInfo newPosition;
    public final PlayerEventListener.EventTime eventTime;

    /**
     * The index is the discontinuity reason; it is kept with the two positions and the event time.
     */
    public IndexedInvoker(int index, PlayerApi.PositionInfo oldPosition, PlayerApi.PositionInfo newPosition, PlayerEventListener.EventTime listener) {
        this.index = index;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
        this.eventTime = listener;
    }

    @Override
    public final void invoke(Object obj) {
        PlayerEventListener listener = (PlayerEventListener) obj;
        listener.getClass();
        // The event time, both positions and the stored index (the reason) go to onPositionDiscontinuity.
        listener.onPositionDiscontinuity(this.eventTime, this.oldPosition, this.newPosition, this.index);
    }
}
