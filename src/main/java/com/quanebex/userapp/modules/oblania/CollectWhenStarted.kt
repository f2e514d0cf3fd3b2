/*
 * Collects the flow only while the owner's lifecycle is at least the given state, and restarts
 * collection each time it re-enters that state. Items that are not MeldeTraPlayerVM are dropped,
 * and the rest go to a ViewModelStateCollector bound to the fragment.
 */
package com.quanebex.userapp.modules.oblania

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.workout.ui.MeldeTraPlayerVM
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

internal suspend fun collectWhenStarted(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<*>,
    fragment: MeldeTraPlayerFragment
) {
    owner.lifecycle.repeatOnLifecycle(state) {
        flow.filterIsInstance<MeldeTraPlayerVM>().collect(ViewModelStateCollector(fragment))
    }
}
