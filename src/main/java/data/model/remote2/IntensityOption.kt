/*
 * Has the same is_selected, label and value fields as EquipmentOption, but value decodes as a
 * String rather than an Int.
 */
package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IntensityOption(
    @SerialName("is_selected")
    val isSelected: Boolean,
    @SerialName("label")
    val label: String,
    @SerialName("value")
    val value: String
)
