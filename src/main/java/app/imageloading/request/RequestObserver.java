/*
 * Lifecycle observer with start, stop and validate hooks that do nothing by default.
 */
package app.imageloading.request;

public interface RequestObserver extends androidx.lifecycle.DefaultLifecycleObserver {
    default void start() {}

    default void stop() {}

    default void validate() {}
}
