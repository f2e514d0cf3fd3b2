/*
 * Holds an exercise's prescribed targets as decoded by kotlinx.serialization: seconds, reps, side
 * and rest, plus distance, resistance and speed, each as a label, a unit and a number, with
 * resistance and speed also kept as a string.
 */
package app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON lacking any key still decodes and that field reads as
 * null.
 */
@Serializable
data class Prescribed(
    val seconds: Long? = null,
    val reps: Long? = null,
    val side: String? = null,
    val rest: Long? = null,
    @SerialName("rest_target")
    val restTarget: Long? = null,

    /** Distance fields. */
    @SerialName("distance")
    val distanceLabel: String? = null,
    @SerialName("distance_units")
    val distanceUnit: String? = null,
    @SerialName("distance_number")
    val distance: Float? = null,

    /** Resistance fields. */
    @SerialName("resistance")
    val resistanceLabel: String? = null,
    @SerialName("resist_units")
    val resistanceUnit: String? = null,
    @SerialName("resist_number")
    val resistance: Float? = null,
    @SerialName("resist_string")
    val resistanceString: String? = null,

    /** Speed fields. */
    @SerialName("speed")
    val speedLabel: String? = null,
    @SerialName("speed_units")
    val speedUnit: String? = null,
    @SerialName("speed_number")
    val speed: Float? = null,
    @SerialName("speed_string")
    val speedString: String? = null,
)
