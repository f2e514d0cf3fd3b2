package com.quanebex.userapp.modules.coaching.classdetails

import com.quanebex.userapp.modules.coaching.bio.CoachDetailsModel
import com.quanebex.userapp.modules.coaching.data.CoachingService

internal class OnCoachDetails(
    private val viewModel: ClassDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        // With no coach id nothing is emitted, so the tap is silently ignored.
        viewModel.getAppointment().coach?.let { id ->
            viewModel.coordinate(
                event = ClassDetailsViewModel.UiEvent.ShowCoach(
                    model = CoachDetailsModel(
                        coachId = id,
                        coachType = CoachingService.GROUP_TRAINING,
                    )
                )
            )
        }
    }
}
