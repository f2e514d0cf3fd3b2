/*
 * As a task continuation, removes the key from the registry's b map while holding the registry's
 * lock, then returns the task as is. invoke only casts the listener.
 */
package app.playback;

public final class SubscriberRemoval implements u5.k_2.a_2, gl.c_2 {
    public final Object registry;
    public final Object key;

    public SubscriberRemoval(Object registry, Object key) {
        this.registry = registry;
        this.key = key;
    }

    @Override
    public final void invoke(Object listener) {
        ((PlayerEventListener) listener).getClass();
    }

    @Override
    public final Object then(gl.j_2 task) {
        com.google.firebase.messaging.z_2 requests = (com.google.firebase.messaging.z_2) registry;
        String requestKey = (String) this.key;
        synchronized (requests) {
            requests.b.remove(requestKey);
            return task;
        }
    }
}
