/*
 * Compose disposable result that removes the given observer from the owner's lifecycle when the
 * effect is disposed, so the observer stops receiving lifecycle events.
 */
package app.nav.args;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleDisposable implements androidx.compose.runtime.DisposableEffectResult {
    public final LifecycleOwner owner;
    public final LifecycleEventObserver observer;

    public LifecycleDisposable(LifecycleOwner lifecycleOwner, LifecycleNavigatorObserver lifecycleNavigatorObserver) {
        this.owner = lifecycleOwner;
        this.observer = lifecycleNavigatorObserver;
    }

    @Override
    public final void dispose() {
        this.owner.getLifecycle().removeObserver(this.observer);
    }
}
