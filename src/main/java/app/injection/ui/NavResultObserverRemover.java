/*
 * Detaches the result observer from the back stack entry's lifecycle when the lifecycle this
 * remover observes is destroyed; other events are ignored.
 */
package app.injection.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;

public final class NavResultObserverRemover implements LifecycleEventObserver {
	public final NavBackStackEntry entry;
	public final LifecycleEventObserver observer;

	public NavResultObserverRemover(NavBackStackEntry navBackStackEntry, NavResultObserver observer) {
		this.entry = navBackStackEntry;
		this.observer = observer;
	}

	@Override
	public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
		if (event == Lifecycle.Event.ON_DESTROY) {
			// Acts on the entry's lifecycle regardless of which owner sent the event.
			this.entry.getLifecycle().removeObserver(this.observer);
		}
	}
}
