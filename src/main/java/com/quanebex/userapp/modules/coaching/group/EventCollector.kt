/*
 * Turns UI states from the schedule view model into navigation away from the fragment it holds.
 * The fragment passes one instance to its shared-events collection, so emitted states arrive here
 * in order.
 */
package com.quanebex.userapp.modules.coaching.group

import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.android.navigateToWithOptions
import app.coaching.ActionGroupTrainingScheduleFragmentToClassDetailsFragment
import app.coaching.ActionGroupTrainingScheduleFragmentToGroupTrainingDescriptionFragment
import kotlinx.coroutines.flow.FlowCollector

class EventCollector(
        private val fragment: GroupTrainingScheduleFragment
) : FlowCollector<BaseViewModel.UiState> {
    override suspend fun emit(value: BaseViewModel.UiState) {
        // Only the two schedule states below lead to navigation. Any other state matches no branch
        // and is ignored.
        when (value) {
            is GroupTrainingScheduleViewModel.UiState.ClassDetails -> {
                // The state's club and appointment are bundled into one model, so the
                // class-details screen receives both as a single argument.
                val gtModel =
                        GtModel(
                                clubProfile = value.club,
                                groupSession = value.appointment
                        )
                fragment.navigateToWithOptions(
                        ActionGroupTrainingScheduleFragmentToClassDetailsFragment(
                                gtModel = gtModel,
                        ),
                        null
                )
            }
            is GroupTrainingScheduleViewModel.UiState.GroupTrainingDescription -> {
                fragment.navigateToWithOptions(ActionGroupTrainingScheduleFragmentToGroupTrainingDescriptionFragment(value.club), null)
            }
        }
    }
}
