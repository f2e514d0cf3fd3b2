/*
 * Groups a duration with its list of inventory entries and a total count.
 */
package app.schedule.nav

import com.quanebex.userapp.modules.api.apiservice.Duration
import com.quanebex.userapp.modules.api.apiservice.InventoryDTO

data class InventoryModel(
    val duration: Duration,
    val inventories: List<InventoryDTO>,
    val totalCount: Int
)
