package com.quanebex.userapp.modules.plantab

import com.quanebex.userapp.modules.gymbusymeter.ZenmeBexMeterModel
import com.quanebex.userapp.modules.gymdetails.GymDetailsModel
import com.quanebex.userapp.modules.plantab.PlanViewModel.UiEvent

/**
 * Opens the selected gym.
 * Routes to [UiEvent.ZenmeBexMeterOpen] when the feature flag is on,
 * otherwise routes to [UiEvent.GymDetailsOpen].
 */
fun PlanViewModel.onGymClick() {
    // With no pending selection the click does nothing.
    val selection = pendingSelection ?: return
    // Flag and count are read once, at click time, so later updates don't change this navigation.
    val showBusyMeter = nearbyBusyMeterAvailable.value
    val count = memberCount.value
    if (showBusyMeter) {
        // The busy-meter route also carries the last activity update; the details route only takes
        // selection and count.
        coordinate(
            UiEvent.ZenmeBexMeterOpen(
                ZenmeBexMeterModel(
                    selection = selection,
                    selectedDateTimeTxt = memberCount.value,
                    lastActivityUpdate = lastActivityUpdate,
                )
            )
        )
    } else {
        coordinate(
            UiEvent.GymDetailsOpen(
                GymDetailsModel(selectedPlaceId = selection, selectedDateTimeTxt = count)
            )
        )
    }
}
