/*
 * Static holders built once at class load, so every caller shares the same two dispatcher
 * instances, and the private constructor prevents any instance.
 */
package coroutines;

import dispatchers.AppDispatchers;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The dispatchers the app component hands to its bindings: background work on IO, CPU work on
 * Default.
 */
public final class CoroutineDispatchers {
    public static final AppDispatchers ioDispatcher = new AppDispatchers();

    public static final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();

    private CoroutineDispatchers() {
    }
}
