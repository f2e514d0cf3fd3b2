/*
 * Listener callback that keeps the given list but ignores the event time; invoke only casts the
 * listener and calls getClass.
 */
package app.playback;

import java.util.List;

public final class ListEventInvoker implements u5.k_2.a_2 {
    public final List list;

    public ListEventInvoker(PlayerEventListener.EventTime invoker, List value) {
        this.list = value;
    }

    @Override
    public final void invoke(Object listener) {
        ((PlayerEventListener) listener).getClass();
    }
}
