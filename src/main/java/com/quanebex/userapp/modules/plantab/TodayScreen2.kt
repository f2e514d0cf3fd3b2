/*
 * Disposable-effect body that creates a new PlanLifecycleObserver for the view model and adds it
 * to the owner's lifecycle each time the effect runs.
 */
package com.quanebex.userapp.modules.plantab

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import app.navargs.LifecycleDisposable

class TodayScreen2(
    private val owner: LifecycleOwner,
    private val viewModel: PlanViewModel,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = PlanLifecycleObserver(viewModel)
        owner.lifecycle.addObserver(observer)
        // The result gets the owner and this same observer, so each effect run stays paired with
        // the observer it added.
        return LifecycleDisposable(owner, observer)
    }
}
