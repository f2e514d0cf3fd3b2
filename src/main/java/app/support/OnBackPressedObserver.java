/*
 * Lifecycle observer that holds a dispatcher and its activity. It forwards every lifecycle event,
 * with its owner, to ComponentActivity.n along with both, and keeps no state beyond those two
 * references.
 */
package app.support;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Lifecycle;

public final class OnBackPressedObserver
implements androidx.lifecycle.t_2 {
    public final ComponentActivity activity;
    public final OnBackPressedDispatcher dispatcher;

    public OnBackPressedObserver(ComponentActivity componentActivity, OnBackPressedDispatcher onBackPressedDispatcher) {
        this.dispatcher = onBackPressedDispatcher;
        this.activity = componentActivity;
    }

    @Override
    public final void h(androidx.lifecycle.w_2 owner, Lifecycle.Event event) {
        ComponentActivity.n(this.dispatcher, this.activity, owner, event);
    }
}
