/*
 * Maps an inventory DTO to text using the DTO's own toString output.
 */
package com.quanebex.userapp.shared.data

import com.quanebex.userapp.modules.api.apiservice.InventoryDTO

internal object InventoryDtoText : (InventoryDTO) -> String {
    override fun invoke(dto: InventoryDTO): String = dto.toString()
}
