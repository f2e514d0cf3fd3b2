/*
 * Keeps separate string-to-string color maps for light mode and dark mode.
 */
package app.workout2

data class SdkColors(
    val lightModeColors: Map<String, String>,
    val darkModeColors: Map<String, String>
)
