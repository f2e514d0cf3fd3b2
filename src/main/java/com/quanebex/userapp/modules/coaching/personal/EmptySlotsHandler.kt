package com.quanebex.userapp.modules.coaching.personal

internal class EmptySlotsHandler(
    private val viewModel: PersonalScheduleViewModel
) {
    suspend operator fun invoke(slots: List<*>) {
        // With no slots for the selected date, points the pending slot at the earliest available
        // slot instead.
        if (slots.isEmpty())
            viewModel.pendingSlot.value = viewModel.nextAvailableSlot(viewModel.selectedDate.value)
    }
}
