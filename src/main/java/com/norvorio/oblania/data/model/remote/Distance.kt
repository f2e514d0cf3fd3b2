/*
 * Decodes a distance setting from snake_case JSON keys: the units field name plus its list of unit
 * options.
 */
package com.norvorio.oblania.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Distance(
    @SerialName("units_field")
    val unitsField: String,

    @SerialName("units_options")
    val unitsOptions: List<DistanceUnitsOption>,
)
