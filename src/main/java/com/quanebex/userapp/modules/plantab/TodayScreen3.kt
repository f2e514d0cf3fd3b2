/*
 * Suspend step that asks the view model to show the coach mark.
 */
package com.quanebex.userapp.modules.plantab

import coachmark.TodayScreenState
import kotlinx.coroutines.CoroutineScope

class TodayScreen3(
    private val state: TodayScreenState,
    private val viewModel: PlanViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val showCoachMark = {
            viewModel.setShowCoachMark(true)
        }
        // Both flags are read at call time, so the mark is requested only while it is enabled and
        // not yet shown; otherwise nothing happens.
        if (state.coachMark().coachMarkEnabled.value && !state.coachMark().coachMarkShown.value) {
            showCoachMark()
        }
    }
}
