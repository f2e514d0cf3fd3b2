package mappers

import com.quanebex.userapp.modules.api.apiservice.InventoryDTO
import com.quanebex.userapp.modules.api.apiservice.InventoryType

/** The personal-training units of an inventory. */
fun List<InventoryDTO>.toPersonalTraining(): List<InventoryDTO> =
    filter { it.type == InventoryType.PERSONAL_TRAINING }

/** The group and small-group training units of an inventory. */
fun List<InventoryDTO>.toGroupTraining(): List<InventoryDTO> =
    filter { it.type == InventoryType.GROUP_TRAINING || it.type == InventoryType.SMALL_GROUP_TRAINING }
