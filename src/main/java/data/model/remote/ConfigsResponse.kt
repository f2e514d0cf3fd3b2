package data.model.remote

import kotlinx.serialization.Serializable

/**
 * Every field is non-nullable with no default, so decoding throws if any key is missing or null.
 */
@Serializable
data class ConfigsResponse(
    val colors: ConfigsColorsResponse,
    val translations: Map<String, String>,
    val fonts: Map<String, ConfigsFontStyle>
)
