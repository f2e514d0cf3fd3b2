/*
 * Carries two string-to-string color maps, one for light mode and one for dark, read from
 * snake_case JSON keys.
 */
package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfigsColorsResponse(
    @SerialName("light_mode_colors") @JvmField val lightModeColors:Map<String,String>,
    @SerialName("dark_mode_colors") @JvmField val darkModeColors:Map<String,String>
)
