/*
 * Decoded from one JSON object by kotlinx.serialization; seconds, reps and incline share one type,
 * as do speed and resistance.
 */
package com.norvorio.oblania.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrescriptionFields(
    val seconds: Incline,
    val distance: Distance,
    val speed: Resistance,
    val reps: Incline,
    val resistance: Resistance,
    val incline: Incline,
    @SerialName("bike_position") val bikePosition: BikePosition
)
