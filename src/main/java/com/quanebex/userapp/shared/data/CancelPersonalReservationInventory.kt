package com.quanebex.userapp.shared.data

import com.quanebex.userapp.modules.api.apiservice.InventoryType

/**
 * Reloads the inventory for all training types after cancelling a personal
 * reservation. The result is returned as is.
 */
internal suspend fun cancelPersonalReservationInventory(service: SchedulingService, sessionId: String) =
    service.getInventory(sessionId, InventoryType.ALL_TRAINING_TYPES, true)
