/*
 * Serializable wrapper that holds the option list read from the JSON field value_options.
 */
package com.norvorio.oblania.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BikePosition(
    @SerialName(value = "value_options")
    val valueOptions: List<ValueOptionClass>
)
