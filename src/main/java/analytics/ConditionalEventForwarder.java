/*
 * Forwards each event that has a non-null type and a name outside the Attendee.VALUE set to the
 * held listener. The listener gets a bundle of name, timestamp and the original params under code
 * 3.
 */
package analytics;

import android.os.Bundle;

public final class ConditionalEventForwarder implements al.a_2.a_3 {
    public final ListenerHolder target;
    public ConditionalEventForwarder(ListenerHolder listenerHolder) {
        this.target = listenerHolder;
    }
    @Override
    public final void a(String type, String name, Bundle params, long timestampMillis) {
        if (type == null) {
            return;
        }
        if (Attendee.VALUE.contains(name)) {
            return;
        }
        Bundle eventBundle = new Bundle();
        eventBundle.putString("name", name);
        eventBundle.putLong("timestampInMillis", timestampMillis);
        eventBundle.putBundle("params", params);
        ((tn.b_2) this.target.listener).a(3, eventBundle);
    }
}
