/*
 * Serializable pair of string-to-string color maps, one for light mode and one for dark mode.
 */
package com.norvorio.oblania.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfigsColorsResponse(
    @SerialName("light_mode_colors") val lightModeColors: Map<String, String>,
    @SerialName("dark_mode_colors") val darkModeColors: Map<String, String>
)
