/*
 * Returns the view model's current list of dates that have availability.
 */
package com.quanebex.userapp.modules.coaching.personal

internal class AvailabilityListProvider(
    private val viewModel: PersonalScheduleViewModel
) {
    operator fun invoke() = viewModel.availabilitySlots.value
}
