/*
 * Compose disposable-effect result that detaches a plan lifecycle observer from its owner's
 * lifecycle when the effect is disposed.
 */
package app.navargs;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.quanebex.userapp.modules.plantab.PlanLifecycleObserver;

import androidx.compose.runtime.DisposableEffectResult;

public final class LifecycleDisposable implements DisposableEffectResult {
	public final LifecycleOwner lifecycleOwner;

	public final LifecycleObserver observer;

	public LifecycleDisposable(LifecycleOwner lifecycleOwner, PlanLifecycleObserver lifecycleObserver) {
		this.lifecycleOwner = lifecycleOwner;
		observer = lifecycleObserver;
	}

	@Override
	public final void dispose() {
		// Runs when the effect leaves composition or its keys change, so the observer stops
		// receiving lifecycle events after that point.
		lifecycleOwner.getLifecycle().removeObserver(observer);
	}
}
