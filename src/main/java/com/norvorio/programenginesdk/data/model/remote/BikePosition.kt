/*
 * Holds the value and label choices decoded from the "value_options" JSON field.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BikePosition (
    @SerialName("value_options")
    val valueOptions: List<ValueLabelOption>
)
