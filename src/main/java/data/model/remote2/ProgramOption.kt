/*
 * Serializable program choice read from snake_case JSON keys; only equipmentOptions has a null
 * default, so its key alone may be omitted while the others are required.
 */
package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProgramOption(
    val name: String,
    @SerialName("program_ident")
    val programIdent: String,
    @SerialName("stream_id")
    val streamId: Int,
    @SerialName("workout_activity_id")
    val workoutActivityId: Int,
    @SerialName("equipment_options")
    val equipmentOptions: List<EquipmentOption>? = null,
    @SerialName("healthkit_name")
    val healthkitName: String
)
