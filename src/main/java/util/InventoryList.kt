package util

import com.quanebex.userapp.modules.api.apiservice.InventoryDTO

/** The inventory items of a response, none when it had no list. */
fun List<InventoryDTO>?.toInventoryList(): List<InventoryDTO> = orEmpty()
