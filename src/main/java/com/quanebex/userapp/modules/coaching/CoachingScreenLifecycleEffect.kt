/*
 * Links a CoachingLifecycleObserver to a Compose disposable effect, so the view model receives
 * lifecycle events only while the effect is active.
 */
package com.quanebex.userapp.modules.coaching

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner

// Registers the coaching lifecycle observer and removes it on dispose.
class CoachingScreenLifecycleEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: CoachingViewModel,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        // Each run creates a new observer, and dispose removes that same instance, so a re-run
        // effect never leaves two observers registered.
        val observer = CoachingLifecycleObserver(viewModel)
        lifecycleOwner.lifecycle.addObserver(observer)
        return object : DisposableEffectResult {
            override fun dispose() { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
    }
}
