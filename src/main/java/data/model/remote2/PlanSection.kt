/*
 * Groups a section's plan items; both the section title and the item list are nullable.
 */
package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlanSection(
    @SerialName("section_title")
    val sectionTitle: String?,
    @SerialName("plan_items")
    val planItems: List<PlanItem>?
)
