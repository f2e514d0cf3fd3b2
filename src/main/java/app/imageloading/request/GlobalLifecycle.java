/*
 * Shared lifecycle that is always in the RESUMED state and never moves on. GlobalLifecycleOwner
 * hands out this single instance.
 */
package app.imageloading.request;

public final class GlobalLifecycle extends androidx.lifecycle.Lifecycle {
    public static final app.imageloading.request.GlobalLifecycle instance = new app.imageloading.request.GlobalLifecycle();

    // Observers are driven straight to the resumed state; this lifecycle never ends.
    @Override
    public final void a(androidx.lifecycle.LifecycleObserver observer) {
        // Only DefaultLifecycleObserver is accepted, because its callbacks are called directly
        // here rather than dispatched through lifecycle events.
        if (!(observer instanceof androidx.lifecycle.DefaultLifecycleObserver)) {
            throw new IllegalArgumentException(observer + " must implement androidx.lifecycle.DefaultLifecycleObserver.");
        }
        androidx.lifecycle.DefaultLifecycleObserver defaultLifecycleObserver = (androidx.lifecycle.DefaultLifecycleObserver) observer;
        // The three callbacks fire at once, in this order, on the caller's thread. Nothing is
        // stored.
        defaultLifecycleObserver.d();
        defaultLifecycleObserver.i();
        defaultLifecycleObserver.A();
    }

    @Override
    public final androidx.lifecycle.Lifecycle.State b() {
        return androidx.lifecycle.Lifecycle.State.RESUMED;
    }

    /**
     * Removal has nothing to undo, because adding an observer never keeps a reference to it.
     */
    @Override
    public final void c(androidx.lifecycle.LifecycleObserver observer) {
    }

    @Override
    public final String toString() {
        return "coil.request.GlobalLifecycle";
    }
}
