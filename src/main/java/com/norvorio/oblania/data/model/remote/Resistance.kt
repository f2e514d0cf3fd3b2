/*
 * Holds a units field name and its list of unit choices, read from snake_case JSON keys.
 */
package com.norvorio.oblania.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Resistance(
    @SerialName("units_field") val unitsField: String,
    @SerialName("units_options") val unitsOptions: List<UnitOptions>
)
