/*
 * Delivers a navigation result stored under a key in a back stack entry's saved state. On each
 * resume, a value present under the key is handed to the callback and then removed, so each stored
 * result is delivered once.
 */
package app.injection.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;

import kotlin.jvm.functions.Function1;

public final class NavResultObserver implements LifecycleEventObserver {
	public final Function1 callback;
	public final NavBackStackEntry entry;
	public final String key;

	public NavResultObserver(NavBackStackEntry navBackStackEntry, String str, Function1 callback) {
		this.entry = navBackStackEntry;
		this.key = str;
		this.callback = callback;
	}

	@Override
	public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
		Object obj;
		if (event == Lifecycle.Event.ON_RESUME) {
			NavBackStackEntry navBackStackEntry = this.entry;
			if (navBackStackEntry.getSavedStateHandle().contains(this.key)) {
				if ((obj = navBackStackEntry.getSavedStateHandle().get(this.key)) != null) {
					this.callback.invoke(obj);
				}
				// The key is removed even when the stored value was null, in which case the
				// callback is skipped.
				navBackStackEntry.getSavedStateHandle().remove(this.key);
			}
		}
	}
}
