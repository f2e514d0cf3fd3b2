package com.norvorio.community.util

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import handlers.KeyboardDisposable
import handlers.KeyboardListener

/**
 * Disposable effect body that listens for soft keyboard visibility changes.
 *
 * Registers a global layout listener on [view] that is given [keyboardState]
 * to track the current [Keyboard] value.
 *
 * Used internally by [keyboardAsState].
 *
 * @param view The root view to attach the global layout listener to.
 * @param keyboardState The state handed to the listener.
 */
internal class KeyboardAsStateEffect(
    private val view: View,
    private val keyboardState: MutableState<Keyboard>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * The listener is built per effect run so the same instance can be both registered and later
     * removed by the returned disposable.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val listener =
            KeyboardListener(
                view = view,
                state = keyboardState,
            )
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Returning the disposable ties listener removal to the effect leaving composition;
        // without it the listener would outlive the composable.
        return KeyboardDisposable(
            view = view,
            listener = listener,
        )
    }
}
