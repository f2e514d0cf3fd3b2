/*
 * Serializable model pairing a units field name, read from "units_field", with its list of
 * UnitOptions.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FieldUnitOptions(

    @SerialName("units_field")
    val unitsField: String,
    @SerialName("units_options")
    val unitsOptions: List<UnitOptions>

)
