/*
 * Undoes a lifecycle observer registration when the Compose disposable effect that made it is
 * disposed, by removing the stored observer from the stored owner's lifecycle.
 */
package app.lifecycle;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.compose.runtime.DisposableEffectResult;

public final class LifecycleObserverDisposable implements DisposableEffectResult {
    public final LifecycleOwner lifecycleOwner;
    public final LifecycleEventObserver observer;

    public LifecycleObserverDisposable(LifecycleOwner lifecycleOwner, PlayerLifecycleObserver observer) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        // Removal only takes effect for the same observer instance that was added to this owner's
        // lifecycle.
        this.lifecycleOwner.getLifecycle().removeObserver(this.observer);
    }
}
