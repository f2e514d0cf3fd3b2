/*
 * Serializable font style where family, size and weight are required, and style, line height and
 * letter spacing may be absent.
 */
package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Optional fields become null when their keys are missing from the input.
 */
@Serializable
@SerialName("com.norvorio.programenginesdk.data.model.remote.ConfigsFontStyle")
data class ConfigsFontStyle(
    val family: String,
    val style: String? = null,
    val size: Int,
    val weight: Int,
    @SerialName("line_height")
    val lineHeight: Float? = null,
    @SerialName("letter_spacing")
    val letterSpacing: Float? = null
)
