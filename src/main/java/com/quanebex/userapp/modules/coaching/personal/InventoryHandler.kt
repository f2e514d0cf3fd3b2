/*
 * Stores fetched inventory in the view model, groups it by duration, preselects a duration group
 * that still has units, and seeds the selected duration only when none is chosen yet.
 */
package com.quanebex.userapp.modules.coaching.personal

import com.quanebex.userapp.modules.api.apiservice.InventoryDTO
import app.schedule.nav.InventoryModel
import kotlinx.coroutines.flow.update

internal class InventoryHandler(
    private val viewModel: PersonalScheduleViewModel
) {
    suspend operator fun invoke(items: List<InventoryDTO>) {
        viewModel._inventory.value = items.toMutableList()
        viewModel.inventoryByDuration = viewModel._inventory.value.groupBy(InventoryDTO::durationInMinutes)
        // Durations keep the order each first appears in items, since groupBy preserves encounter
        // order.
        viewModel.durations = viewModel.inventoryByDuration.keys.toList()

        val models = viewModel.inventoryByDuration.map { entry ->
            val totalCount = entry.value.sumOf { it.remainingUnitCount }
            InventoryModel(entry.key, entry.value, totalCount)
        }
        // Preselect the shortest duration that still has units left
        viewModel.selectedGroup = models.filter { model -> model.totalCount > 0 }.minByOrNull { model -> model.duration.intValue }

        // An existing choice is kept; if it is null and no group qualifies, it stays null.
        if (viewModel.selectedDurationFlow.value == null)
            viewModel.selectedDurationFlow.update { viewModel.selectedGroup?.duration }
    }
}
