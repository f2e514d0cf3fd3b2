/*
 * Serializable plan entry; every field is nullable and mapped from snake_case JSON keys where
 * names differ.
 */
package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlanItem(
    val title: String?,
    @SerialName("selected_options")
    val selectedOptions: List<String>?,
    @SerialName("icon_url")
    val iconUrl: String?,
    @SerialName("edit_text")
    val editText: String?
)
