/*
 * Describes one distance unit, with its label and value, plus the name of a value field and the
 * numbers that field may take.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DistanceUnitsOption(
    val label: String,
    val value: String,
    @SerialName("value_field")
    val valueField: String,
    @SerialName("value_options")
    val valueOptions: List<Double>
)
