package com.quanebex.userapp.modules.coaching

import kotlinx.coroutines.flow.FlowCollector

/**
 * Stores each emitted inventory list in the view model.
 */
internal class CoachingInventoryCollector(private val model: CoachingViewModel) :
    FlowCollector<List<InventoryItem>?> {
    override suspend fun emit(value: List<InventoryItem>?) {
        // A null emission is stored as is, clearing any earlier list rather than keeping it.
        model.inventory.value = value
    }
}
