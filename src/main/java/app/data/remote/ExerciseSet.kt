/*
 * Describes one exercise set in serialized form through kotlinx.serialization: its identity,
 * timing, repetitions, rest, equipment readings such as distance, resistance, incline and speed,
 * and an optional nested Prescribed value.
 */
package app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, only className, id and subtitle are required, and every other property falls back
 * to null if its key is absent. Several properties map to serial keys that differ from their
 * Kotlin names, so renaming one of those properties leaves its key unchanged.
 */
@Serializable
@SerialName("com.norvorio.coresdk.data.model.remote.ExerciseSet")
data class ExerciseSet(
    @SerialName("class_name") val className: String,
    val id: String,
    @SerialName("set_label") val setLabel: String? = null,
    val subtitle: String,
    val seconds: Long? = null,
    val reps: Long? = null,
    val side: String? = null,
    val rest: Long? = null,
    @SerialName("rest_target") val restTarget: Long? = null,
    @SerialName("completed_int") val completedInt: Long? = null,
    @SerialName("skipped_int") val skippedInt: String? = null,
    @SerialName("distance") val distanceLabel: String? = null,
    @SerialName("distance_units") val distanceUnit: String? = null,
    @SerialName("distance_number") val distance: Float? = null,
    @SerialName("resistance") val resistanceLabel: String? = null,
    @SerialName("resist_units") val resistanceUnit: String? = null,
    @SerialName("resist_number") val resistance: Float? = null,
    @SerialName("resist_string") val resistanceString: String? = null,
    @SerialName("bike_position") val bikePosition: String? = null,
    val incline: Long? = null,
    @SerialName("speed") val speedLabel: String? = null,
    @SerialName("speed_units") val speedUnit: String? = null,
    @SerialName("speed_number") val speed: Float? = null,
    @SerialName("speed_string") val speedString: String? = null,
    val prescribed: Prescribed? = null
)
