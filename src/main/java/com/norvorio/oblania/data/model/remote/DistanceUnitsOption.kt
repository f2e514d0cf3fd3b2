/*
 * One distance unit choice with a label and value, the name of its value field, and the allowed
 * Double values.
 */
package com.norvorio.oblania.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DistanceUnitsOption(
    val label: String,
    val value: String,
    @SerialName("value_field")
    val valueField: String,
    @SerialName("value_options")
    val valueOptions: List<Double>,
)
