package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only family, size and weight are required; omitted keys become null.
 */
@Serializable
data class ConfigsFontStyle(
    val family: String,
    val style: String? = null,
    val size: Int,
    val weight: Int,
    @SerialName("line_height") val lineHeight: Float?=null,
    @SerialName("letter_spacing") val letterSpacing: Float?=null
)
