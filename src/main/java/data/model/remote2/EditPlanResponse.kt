/*
 * Wraps the JSON edit_plan object, which may be null, as an EditPlan.
 */
package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EditPlanResponse(
    @SerialName("edit_plan")
    val editPlan: EditPlan?
)
