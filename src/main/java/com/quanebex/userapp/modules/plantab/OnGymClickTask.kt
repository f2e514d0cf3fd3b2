/*
 * Turns a tap on the gym card into a navigation action built from the pending selection, member
 * count and last activity update. It reads the current value of the busy-meter flag state at tap
 * time and builds the model for whichever screen that value picks.
 */
package com.quanebex.userapp.modules.plantab

import com.quanebex.userapp.modules.gymbusymeter.ZenmeBexMeterModel
import com.quanebex.userapp.modules.gymdetails.GymDetailsModel
import com.quanebex.userapp.modules.plantab.PlanViewModel.PlanAction

/**
 * Opens the selected gym.
 * Routes to [PlanAction.ZenmeBexMeter] when the feature flag is on,
 * otherwise routes to [PlanAction.GymDetails].
 */
fun PlanViewModel.onGymClick() {
    // With no pending selection, the tap is ignored and nothing is coordinated.
    val selection = pendingSelection ?: return
    val showBusyMeter = isNearbyZenmeBexMeterAvailable.value
    val count = memberCount
    if (showBusyMeter) {
        coordinate(
            PlanAction.ZenmeBexMeter(
                ZenmeBexMeterModel(
                    afNumber = selection,
                    peopleInGym = count,
                    time = lastActivityUpdate,
                )
            )
        )
    } else {
        // Only the selection and member count carry data; the model is marked as the user's own
        // gym and not full.
        coordinate(
            PlanAction.GymDetails(
                GymDetailsModel(
                    isMyGym = true, isFullGym = false, afNumber = selection, name = null, phoneNumber = null, email = null,
                    memberCountInGym = count, status = null, latitude = null, longitude = null, address = null, address2 = null,
                    city = null, postCode = null, state = null, country = null, differentiator = null,
                )
            )
        )
    }
}
