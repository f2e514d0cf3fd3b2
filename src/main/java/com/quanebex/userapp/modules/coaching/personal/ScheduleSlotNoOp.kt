package com.quanebex.userapp.modules.coaching.personal

import app.availability.ScheduleSlot

// Slot callback that does nothing.
object ScheduleSlotNoOp : Function1<ScheduleSlot, Unit> {
    /**
     * Stands in where a slot callback is required but ignored.
     */
    override fun invoke(slot: ScheduleSlot) {}
}
