/*
 * Serializable model that pairs the name of a units field with the unit options offered for it,
 * using snake_case JSON keys.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Distance(
    @SerialName("units_field")
    val unitsField: String,
    @SerialName("units_options")
    val unitsOptions: List<DistanceUnitsOption>
)
