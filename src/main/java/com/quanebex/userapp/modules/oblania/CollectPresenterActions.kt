/*
 * Collects the presenter's action lists into an EventCollector only while the view lifecycle is at
 * least STARTED.
 */
package com.quanebex.userapp.modules.oblania

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

internal suspend fun MeldeTraPlayerFragment.collectPresenterActions() {
    presenter.actionsFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collect(EventCollector(this))
}
