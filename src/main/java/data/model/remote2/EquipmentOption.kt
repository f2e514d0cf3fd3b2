/*
 * One equipment choice decoded from JSON, with a label, an integer value and a selected flag, none
 * of them nullable.
 */
package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EquipmentOption(
    @SerialName("is_selected")
    val isSelected: Boolean,
    @SerialName("label")
    val label: String,
    @SerialName("value")
    val value: Int
)
