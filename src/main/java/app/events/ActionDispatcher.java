/*
 * Keeps a list of EventListener objects and, each time dispatch is called, calls onEvent on every
 * one in list order.
 */
package app.events;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.EmptyList;

public final class ActionDispatcher {
    public final ArrayList<EventListener> listeners;

    public ActionDispatcher(EmptyList listeners) {
        // The ArrayList constructor copies the elements, so later changes to this list do not
        // touch the argument.
        this.listeners = new ArrayList<>(listeners);
    }

    public final void dispatch(Object response) {
        Iterator<EventListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onEvent();
        }
    }
}
