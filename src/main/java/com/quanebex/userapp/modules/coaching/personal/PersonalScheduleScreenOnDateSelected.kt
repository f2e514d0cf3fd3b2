/*
 * Handles a date pick. It stores the date and narrows the view model's full slot list to that day.
 * When the day has no slots, it sets pendingSlot from nextAvailableSlot.
 */
package com.quanebex.userapp.modules.coaching.personal

import app.availability.ScheduleSlot
import java.time.LocalDate

internal class PersonalScheduleScreenOnDateSelected(private val receiver: PersonalScheduleViewModel) : (LocalDate) -> Unit {
    override fun invoke(date: LocalDate) {
        receiver.selectedDate.value = date
        val allSlots: List<ScheduleSlot> = receiver.allSlots
        // The date is read back through currentSelectedDate, so filtering uses the value stored
        // just above.
        receiver.slots.value = PersonalScheduleViewModel.filterSlotsForDate(receiver.currentSelectedDate(), allSlots)
        if (receiver.currentSlots().isEmpty()) {
            val earliestSlot = receiver.nextAvailableSlot(receiver.currentSelectedDate())
            receiver.pendingSlot.value = earliestSlot
        }
    }
}
