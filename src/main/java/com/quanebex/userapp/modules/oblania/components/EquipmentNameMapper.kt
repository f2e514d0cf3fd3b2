package com.quanebex.userapp.modules.oblania.components

import com.quanebex.userapp.modules.oblania.data.AiTag

/**
 * Maps an [AiTag] to the text shown for it.
 */
internal object EquipmentNameMapper : (AiTag) -> String {
    /**
     * The text is the tag's name as it stands, with no lookup or formatting applied.
     */
    override fun invoke(it: AiTag): String = it.name.toString()
}
