/*
 * Holds an edit plan decoded from JSON, where both title and plan_sections may be null.
 */
package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EditPlan(
    @SerialName("title")
    val title: String?,
    @SerialName("plan_sections")
    val planSections: List<PlanSection>?
)
