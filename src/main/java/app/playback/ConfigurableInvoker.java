/*
 * Listener callback that keeps only its kind and drops the event time and int value. Both branches
 * of invoke just cast the listener to PlayerEventListener and call getClass.
 */
package app.playback;

public final class ConfigurableInvoker implements u5.k_2.a_2 {
    public final int kind;

    public ConfigurableInvoker(PlayerEventListener.EventTime eventTime, int value, int kind) {
        this.kind = kind;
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
