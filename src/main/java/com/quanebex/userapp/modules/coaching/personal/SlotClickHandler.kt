package com.quanebex.userapp.modules.coaching.personal

import app.availability.ScheduleSlot

// Marks the clicked slot as selected and all others as not selected.
class SlotClickHandler(
    private val viewModel: PersonalScheduleViewModel,
) : Function1<ScheduleSlot, Unit> {
    override fun invoke(slot: ScheduleSlot) {
        run {
            val captured = viewModel
            // Selection goes by equality, so every slot equal to the clicked one is selected and
            // the rest are cleared.
            captured.slots.value = captured.currentSlots().map { it.copy(isSelected = it == slot) }
        }
    }
}
