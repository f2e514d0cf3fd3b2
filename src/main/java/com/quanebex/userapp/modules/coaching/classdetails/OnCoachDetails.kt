/*
 * Opens the details of the appointment's coach. It builds a CoachDetailsModel for the group
 * training service and emits it as a ShowCoach event through the view model's coordinate method.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import com.quanebex.userapp.modules.coaching.bio.CoachDetailsModel
import com.quanebex.userapp.modules.coaching.data.CoachingService

internal class OnCoachDetails(
    private val viewModel: ClassDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        // When the appointment has no coach, no event is emitted and the click has no effect.
        viewModel.appointment.coach?.let { coach ->
            viewModel.coordinate(
                event = ClassDetailsViewModel.UiEvent.ShowCoach(
                    coach = CoachDetailsModel(
                        coach = coach,
                        service = CoachingService.GROUP_TRAINING,
                    )
                )
            )
        }
    }
}
