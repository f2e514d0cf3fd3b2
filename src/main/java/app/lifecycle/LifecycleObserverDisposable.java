package app.lifecycle;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import g1.v_2;

/**
 * Disposing detaches the observer from the owner's lifecycle so it gets no more events and the
 * owner no longer holds it.
 */
public final class LifecycleObserverDisposable implements v_2 {
    public final LifecycleOwner lifecycleOwner;
    public final LifecycleEventObserver observer;

    public LifecycleObserverDisposable(LifecycleOwner lifecycleOwner, PlayerLifecycleObserver observer) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = observer;
    }

    @Override // g1.v_2
    public final void dispose() {
        this.lifecycleOwner.getLifecycle().c(this.observer);
    }
}
