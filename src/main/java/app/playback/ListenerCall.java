/*
 * A listener event whose behaviour is picked by kind. Kind 0 only null-checks the listener; any
 * other value treats the payload as a VideoSize and passes it to onTracksChanged.
 */
package app.playback;

public final class ListenerCall implements util.ListenerSet.Event {
    public final int kind;
    public final Object payload;

    public ListenerCall(PlayerEventListener.EventTime eventTime, Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((PlayerEventListener) obj).getClass();
                return;
            default:
                // Any kind other than 0 needs a VideoSize payload, or this cast throws
                // ClassCastException.
                player.VideoSize videoSize = (player.VideoSize) this.payload;
                ((PlayerEventListener) obj).onTracksChanged(videoSize);
                int width = videoSize.width;
                return;
        }
    }
}
