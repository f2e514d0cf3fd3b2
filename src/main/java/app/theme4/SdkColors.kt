package app.theme4

/**
 * Theme colors for light and dark modes.
 */
data class SdkColors(
    val lightModeColors: Map<String, String>,
    val darkModeColors: Map<String, String>
)
