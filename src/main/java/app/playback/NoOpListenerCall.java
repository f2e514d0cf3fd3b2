/*
 * A listener event whose three kind branches (0, 1 and anything else) all act the same way: they
 * throw NullPointerException for a null listener and otherwise return.
 */
package app.playback;

public final class NoOpListenerCall implements util.ListenerSet.Event {
    public final int kind;
    public final Object payload;

    public NoOpListenerCall(PlayerEventListener.EventTime eventTime, Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((PlayerEventListener) obj).getClass();
                return;
            case 1:
                ((PlayerEventListener) obj).getClass();
                return;
            default:
                ((PlayerEventListener) obj).getClass();
                return;
        }
    }
}
