package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Remote DTO for a single set preview.
 */
@Serializable
data class SetPreview(
    val id: String,
    @SerialName("set_label") val setLabel: String? = null,
    val subtitle: String? = null,
    @SerialName("set_position") val setPosition: String? = null,
    val seconds: Int? = null,
    val side: String? = null,
    val reps: Int? = null,
    val rest: Int? = null,
    @SerialName("rest_target") val restTarget: Int? = null,
    val distance: String? = null,
    @SerialName("distance_number") val distanceNumber: Float? = null,
    @SerialName("distance_units") val distanceUnits: String? = null,
    @SerialName("resist_number") val resistNumber: Float? = null,
    @SerialName("resist_string") val resistString: String? = null,
    @SerialName("resist_units") val resistUnits: String? = null,
    val resistance: String? = null,
    @SerialName("speed_units") val speedUnits: String? = null,
    @SerialName("speed_number") val speedNumber: Float? = null,
    @SerialName("speed_string") val speedString: String? = null,
    @SerialName("bike_position") val bikePosition: String? = null,
    @SerialName("completed_int") val completedInt: Long? = null,
    val incline: Float? = null
)
