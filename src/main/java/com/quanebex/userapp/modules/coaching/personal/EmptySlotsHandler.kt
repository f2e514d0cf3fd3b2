package com.quanebex.userapp.modules.coaching.personal

internal class EmptySlotsHandler(
    private val viewModel: PersonalScheduleViewModel
) {
    suspend operator fun invoke(slots: List<*>) {
        // With no slots for the selected date, points the pending slot at the earliest available
        // start instead.
        if (slots.isEmpty())
            viewModel.pendingSlot.value = viewModel.findEarliestSlot(viewModel.selectedDate.value)?.startDate
    }
}
