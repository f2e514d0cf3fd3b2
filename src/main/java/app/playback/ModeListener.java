/*
 * Listener-queue event that records a mode and a target; on invoke, both mode branches only cast
 * the queued object to PlayerEventListener, so the mode does not change what happens.
 */
package app.playback;

import mediautil.ListenerQueue;

public final class ModeListener implements ListenerQueue.Event {
    public final int mode;
    public final Object target;

    public ModeListener(PlayerEventListener.EventTime listener, Object configuration, int mode) {
        this.mode = mode;
        this.target = configuration;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.mode) {
            case 0:
                ((PlayerEventListener) obj).getClass();
                return;
            default:
                ((PlayerEventListener) obj).getClass();
                return;
        }
    }
}
