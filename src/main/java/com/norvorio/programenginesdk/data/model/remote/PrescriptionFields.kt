/*
 * Groups the option sets for each prescription field decoded from JSON; no property has a default,
 * so any missing key makes decoding fail.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrescriptionFields(
    val seconds: NumericOptions,
    val distance: Distance,
    val speed: FieldUnitOptions,
    val reps: NumericOptions,
    val resistance: FieldUnitOptions,
    val incline: NumericOptions,
    @SerialName("bike_position")
    val bikePosition: BikePosition,
)
