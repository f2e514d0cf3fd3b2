/*
 * Counts the units needed for the first selected slot, or returns null when no slot is selected.
 */
package com.quanebex.userapp.modules.coaching.personal

import app.availability.ScheduleSlot

internal fun PersonalScheduleViewModel.unitsRequiredForSelectedSlot(slots: List<ScheduleSlot>): Int? {
    val selectedSlot = slots.firstOrNull { it.isSelected } ?: return null

    // Without required inventory, fall back to the selected group's count.
    return if (selectedSlot.inventory.isNullOrEmpty()) {
        selectedGroupFlow.value?.totalCount ?: 0
    } else {
        // For example, required ids A and B whose inventory has 2 and 3 remaining units give 5.
        val requiredIds = selectedSlot.inventory.filter { it.isRequired }.map { it.inventoryId }
        _inventory.value
            .filter { requiredIds.contains(it.id) }
            .sumOf { it.remainingUnitCount }
    }
}
