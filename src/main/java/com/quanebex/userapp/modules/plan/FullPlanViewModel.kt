/*
 * Declares the one-off screen states for a full plan view: going up, editing the plan, or opening
 * a tip or workout by id.
 */
package com.quanebex.userapp.modules.plan

import com.quanebex.userapp.shared.android.BaseViewModel

class FullPlanViewModel() : BaseViewModel<FullPlanViewModel.ScreenState>(null) {

    sealed class ScreenState : BaseViewModel.UiState {
        object NavigateUp : ScreenState()
        object EditPlan : ScreenState()
        data class TipDetails(val articleId: Int) : ScreenState()
        data class WorkoutDetails(val workoutId: Int) : ScreenState()
    }
}
