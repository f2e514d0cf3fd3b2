/*
 * Decodes incline choices from the JSON value_options list as whole Long numbers, so fractional
 * entries fail decoding.
 */
package com.norvorio.oblania.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Incline(
    @SerialName("value_options")
    val valueOptions: List<Long>,
)
