/*
 * Pairs an inventory id with a flag saying whether it is required.
 */
package com.quanebex.userapp.modules.api.apiservice

data class SlotInventory(
    val inventoryId: String,
    val isRequired: Boolean
)
