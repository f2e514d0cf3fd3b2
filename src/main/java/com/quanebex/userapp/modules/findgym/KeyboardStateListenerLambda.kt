/*
 * Supplies the body of a DisposableEffect that tracks a view before each draw. On each run it
 * binds a new VisibilityPreDrawListener to the view and keyboardState, then adds it to the view's
 * tree observer. It returns a ViewPreDrawDisposable that holds the same view and listener.
 */
package com.quanebex.userapp.modules.findgym

import android.view.View
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.view.predraw.ViewPreDrawDisposable
import app.view.predraw.VisibilityPreDrawListener

internal class KeyboardStateListenerLambda(
    private val view: View,
    private val keyboardState: MutableState<Boolean>,
) : (DisposableEffectScope) -> ViewPreDrawDisposable {
    // Registers the pre-draw listener and hands back a handle that can remove it again.
    override fun invoke(scope: DisposableEffectScope): ViewPreDrawDisposable {
        // Because each run of the effect makes its own listener, what is added here and what the
        // returned handle refers to are always the same instance.
        val listener = VisibilityPreDrawListener(view, keyboardState)
        view.viewTreeObserver.addOnPreDrawListener(listener)
        return ViewPreDrawDisposable(view, listener)
    }
}
