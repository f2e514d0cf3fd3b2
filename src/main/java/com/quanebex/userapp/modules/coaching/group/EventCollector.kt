package com.quanebex.userapp.modules.coaching.group

import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.android.navigateToWithOptions
import destinations.ClubProfileDestination
import destinations.GtModelDestination
import kotlinx.coroutines.flow.FlowCollector

class EventCollector(
        private val fragment: GroupTrainingScheduleFragment
) : FlowCollector<BaseViewModel.Event> {
    /**
     * Only the two UiState cases below lead anywhere; any other event is ignored.
     */
    override suspend fun emit(value: BaseViewModel.Event) {
        when (value) {
            is GroupTrainingScheduleViewModel.UiState.ClassDetails -> {
                // The club and appointment from the event are both needed to build the model for
                // the class details screen.
                val gtModel =
                        GtModel(
                                club = value.club,
                                (value.appointment)
                        )
                fragment.navigateToWithOptions(
                        GtModelDestination(
                                model = gtModel,
                        ),
                        null
                )
            }
            is GroupTrainingScheduleViewModel.UiState.GroupTrainingDescription -> {
                // The description event opens the club profile for the event's club.
                fragment.navigateToWithOptions(ClubProfileDestination(value.club), null)
            }
        }
    }
}
