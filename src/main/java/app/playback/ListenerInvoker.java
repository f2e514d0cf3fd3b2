/*
 * A listener event that holds one value; invoking it only throws NullPointerException for a null
 * listener, and the event time and timestamp are not kept.
 */
package app.playback;

public final class ListenerInvoker implements util.ListenerSet.Event {
    public final Object value;

    public ListenerInvoker(PlayerEventListener.EventTime eventTime, Object value, long timeMs) {
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerEventListener) obj).getClass();
    }
}
