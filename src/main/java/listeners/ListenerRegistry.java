/*
 * Adds a Callback paired with an Executor; removes a registration given as a q_2.
 */
package listeners;

import com.google.firebase.messaging.q_2;

import java.util.concurrent.Executor;

public interface ListenerRegistry {
    void addListener(Executor executor, Callback ob);

    void removeListener(q_2 reg);
}
