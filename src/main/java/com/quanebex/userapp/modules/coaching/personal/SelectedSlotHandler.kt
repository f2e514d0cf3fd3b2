/*
 * Stores the given slot value in the view model; null clears the selection.
 */
package com.quanebex.userapp.modules.coaching.personal

internal class SelectedSlotHandler(
    private val viewModel: PersonalScheduleViewModel
) {
    suspend operator fun invoke(slot: Int?) {
        viewModel.selectedSlot.value = slot
    }
}
