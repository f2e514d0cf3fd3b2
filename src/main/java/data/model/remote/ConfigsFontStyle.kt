/*
 * Describes a font style read from JSON: family, size and weight are required, while style, line
 * height and letter spacing fall back to null when their keys are absent.
 */
package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfigsFontStyle(
    @JvmField val family: String,
    @JvmField val style: String? = null,
    @JvmField val size: Int,
    @JvmField val weight: Int,
    @SerialName("line_height") @JvmField val lineHeight: Float?=null,
    @SerialName("letter_spacing") @JvmField val letterSpacing: Float?=null
)
