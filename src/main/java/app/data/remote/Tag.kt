/*
 * Holds a tag decoded from JSON, tied by id to a tag group and optionally to a trainer and
 * equipment.
 */
package app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing trainer_id, score or duration_percent keys decode to null through their defaults.
 */
@Serializable
data class Tag(
    val id: Long,
    val name: String,
    @SerialName("tag_group_id") val tagGroupID: Long,
    @SerialName("trainer_id") val trainerID: Long? = null,
    @SerialName("equipment_id") val equipmentID: Long?,
    val score: Long? = null,
    @SerialName("duration_percent") val durationPercent: Long? = null
)
