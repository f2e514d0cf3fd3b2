/*
 * Lifecycle owner whose lifecycle is always the shared GlobalLifecycle instance.
 */
package app.imageloading.request;

public final class GlobalLifecycleOwner implements androidx.lifecycle.LifecycleOwner {
    @Override
    public final androidx.lifecycle.Lifecycle getLifecycle() {
        return GlobalLifecycle.instance;
    }
}
