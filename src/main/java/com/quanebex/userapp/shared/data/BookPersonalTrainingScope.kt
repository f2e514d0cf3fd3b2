package com.quanebex.userapp.shared.data

import com.quanebex.userapp.modules.api.apiservice.InventoryType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Reloads the appointments and the inventory for all training types concurrently
 * after booking personal training, and waits for both to finish.
 */
internal suspend fun bookPersonalTrainingScope(service: SchedulingService, sessionId: String): Unit = coroutineScope {
    // Both requests start at once inside coroutineScope; if one throws, the other is cancelled and
    // the exception reaches the caller.
    val fetch = async {
        service.getAppointments(sessionId, true, false)
    }
    val inventory = async {
        service.getInventory(sessionId, InventoryType.ALL_TRAINING_TYPES, true)
    }
    // Results are discarded; the call returns Unit only after both reloads finish.
    listOf(fetch, inventory).awaitAll()
}
