/*
 * Serializable response holding two string-to-string color maps, one for light mode and one for
 * dark mode.
 */
package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both keys are required; an empty JSON object decodes to an empty map.
 */
@Serializable
@SerialName("com.norvorio.programenginesdk.data.model.remote.ConfigsColorsResponse")
data class ConfigsColorsResponse(
    @SerialName("light_mode_colors")
    val lightModeColors: Map<String, String>,
    @SerialName("dark_mode_colors")
    val darkModeColors: Map<String, String>

)
