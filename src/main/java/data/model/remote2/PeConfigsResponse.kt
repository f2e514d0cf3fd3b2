/*
 * Deserializable config payload: a colors object plus string-keyed maps of translations and font
 * styles.
 */
package data.model.remote2

import kotlinx.serialization.Serializable

@Serializable
data class PeConfigsResponse(
    val colors: ConfigsColorsResponse,
    val translations: Map<String, String>,
    val fonts: Map<String, ConfigsFontStyle>
)
