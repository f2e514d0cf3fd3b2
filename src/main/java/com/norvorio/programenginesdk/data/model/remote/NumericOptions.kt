/*
 * Serializable wrapper for the Long list read from "value_options".
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NumericOptions(

    @SerialName("value_options")
    val valueOptions: List<Long>

)
