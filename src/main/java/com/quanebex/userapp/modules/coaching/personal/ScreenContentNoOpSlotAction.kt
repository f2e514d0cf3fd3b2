/*
 * Singleton slot callback whose invoke ignores the given slot entirely.
 */
package com.quanebex.userapp.modules.coaching.personal

import app.availability.ScheduleSlot

internal object ScreenContentNoOpSlotAction : (ScheduleSlot) -> Unit {
    override fun invoke(slot: ScheduleSlot) {
    }
}
