/*
 * Stores an owner and a config for a listener-queue event; invoking it only casts the queued
 * object to PlayerEventListener, so any other type throws ClassCastException.
 */
package app.playback;

import mediautil.ListenerQueue;

public final class ConfigListener implements ListenerQueue.Event {
    public Object listener;
    public final Object owner;
    public final Object config;

    public ConfigListener(PlayerEventListener.EventTime eventTime, Object owner, Object config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerEventListener) obj).getClass();
    }
}
