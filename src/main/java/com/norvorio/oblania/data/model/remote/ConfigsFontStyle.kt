/*
 * Serializable font style. Family, size and weight are required, while style, line_height and
 * letter_spacing default to null when absent.
 */
package com.norvorio.oblania.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfigsFontStyle(
    val family: String,
    val style: String? = null,
    val size: Int,
    val weight: Int,
    @SerialName("line_height") val lineHeight: Float? = null,
    @SerialName("letter_spacing") val letterSpacing: Float? = null,
)
