/*
 * Result of a Compose disposable effect. When it is disposed, it removes the given observer from
 * the owner's lifecycle, so the observer stops getting lifecycle events once the effect ends.
 */
package app.brireno;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleObserver;

import androidx.compose.runtime.DisposableEffectResult;

import com.quanebex.userapp.modules.brireno.BrireNoLifecycleObserver;

public final class LifecycleDisposable implements DisposableEffectResult {
    public final LifecycleOwner lifecycleOwner;
    public final LifecycleObserver observer;

    public LifecycleDisposable(LifecycleOwner lifecycleOwner, BrireNoLifecycleObserver observer) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = observer;
    }

    @Override
    public void dispose() {
        // The lifecycle is looked up at dispose time, not at construction.
        lifecycleOwner.getLifecycle().removeObserver(observer);
    }
}
