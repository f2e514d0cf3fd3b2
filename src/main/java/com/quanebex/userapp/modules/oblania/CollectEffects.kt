/*
 * Collects each effect from the given flow into a UiEventCollector for this fragment.
 */
package com.quanebex.userapp.modules.oblania

import kotlinx.coroutines.flow.Flow

internal suspend fun MeldeTraPlayerFragment.collectEffects(effects: Flow<MeldeTraPlayerPresenter.Effect>) {
    effects.collect(UiEventCollector(this))
}
