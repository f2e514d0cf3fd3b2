/*
 * Records the chosen duration's inventory group in the view model, then refreshes the slots for
 * it.
 */
package com.quanebex.userapp.modules.coaching.personal

import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.api.apiservice.Duration
import app.schedule.nav.InventoryModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class DurationSelectionHandler(
    private val viewModel: PersonalScheduleViewModel
) {
    suspend operator fun invoke(duration: Duration?) {
        viewModel.selectedGroupFlow.update {
            // The group is null when the duration is null or has no entry in inventoryByDuration;
            // otherwise totalCount sums the remaining units, e.g. 2 and 3 give 5.
            duration?.let {
                viewModel.inventoryByDuration[duration]?.let { inv ->
                    val totalCount = inv.sumOf { it.remainingUnitCount }
                    InventoryModel(
                        duration = duration,
                        inventories = inv,
                        totalCount = totalCount
                    )
                }
            }
        }
        // getSlots runs in its own coroutine, so this returns before the slots are refreshed.
        viewModel.viewModelScope.launch { viewModel.getSlots() }
    }
}
