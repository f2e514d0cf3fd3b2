/*
 * Returns the view model's current slot list.
 */
package com.quanebex.userapp.modules.coaching.personal

internal class GetSlotsAction(
    private val viewModel: PersonalScheduleViewModel
) {
    operator fun invoke() = viewModel.slots.value
}
