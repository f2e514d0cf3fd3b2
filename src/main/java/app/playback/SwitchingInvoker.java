/*
 * Listener callback that keeps a kind and a payload but drops the event time. invoke branches on
 * kind, yet both branches only cast the listener to PlayerEventListener and call getClass.
 */
package app.playback;

public final class SwitchingInvoker implements u5.k_2.a_2 {
    public final int kind;
    public final Object payload;

    public SwitchingInvoker(PlayerEventListener.EventTime eventTime, Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object listener) {
        switch (kind) {
            case 0:
                {
                    ((PlayerEventListener) listener).getClass();
                    return;
                }
            default:
                {
                    ((PlayerEventListener) listener).getClass();
                    return;
                }
        }
    }
}
