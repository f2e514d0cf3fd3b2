/*
 * Requests a club's inventory of the given types from the scheduling API and returns that call's
 * result unchanged.
 */
package com.quanebex.userapp.shared.data

import com.quanebex.userapp.modules.api.apiservice.InventoryType

internal suspend fun SchedulingService.inventoryResponse(
    clubId: String,
    types: List<InventoryType>,
) = apiProvider.schedulingApi().inventory(clubId, types)
