/*
 * Sums the remaining units of the inventory entries matched by the appointment's inventoryId into
 * the model's reserved count.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import com.quanebex.userapp.modules.api.apiservice.InventoryDTO
import com.quanebex.userapp.modules.coaching.data.Appointment
import util.toInventoryList

class ReservedCountUpdater(
    private val model: ClassDetailsViewModel,
    private val appointment: Appointment,
) {
    suspend operator fun invoke(inventory: List<InventoryDTO>) {
        val inv = inventory.toInventoryList()
        // A null inventoryId matches nothing and gives 0; matches with 2 and 3 remaining give 5.
        model.reservedCount.value = inv.filter { appointment.inventoryId?.contains(it.id) == true }.sumOf { it.remainingUnitCount }
    }
}
