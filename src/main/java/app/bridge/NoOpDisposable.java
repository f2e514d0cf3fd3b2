/*
 * Implements DisposableResult with a dispose that does nothing, so it can be called any number of
 * times.
 */
package app.bridge;

import effects.DisposableResult;

public final class NoOpDisposable implements DisposableResult {

    @Override public final void dispose() {}
}
