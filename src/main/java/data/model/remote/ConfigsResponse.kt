/*
 * Holds a remote config payload that kotlinx.serialization decodes.
 */
package data.model.remote

import kotlinx.serialization.Serializable

/**
 * The version field falls back to 0 when the payload omits it, while colors, translations and
 * fonts must be present.
 */
@Serializable
data class ConfigsResponse(
    @JvmField val colors: ConfigsColorsResponse,
    @JvmField val translations: Map<String, String>,
    @JvmField val fonts: Map<String, ConfigsFontStyle>,
    @JvmField val version: Int = 0
)
