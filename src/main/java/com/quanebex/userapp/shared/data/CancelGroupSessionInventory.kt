package com.quanebex.userapp.shared.data

import com.quanebex.userapp.modules.api.apiservice.InventoryType

/**
 * Reloads the inventory for all training types after cancelling a group session.
 * The result is returned as is.
 */
internal suspend fun cancelGroupSessionInventory(service: SchedulingService, sessionId: String) =
    service.getInventory(sessionId, InventoryType.ALL_TRAINING_TYPES, true)
