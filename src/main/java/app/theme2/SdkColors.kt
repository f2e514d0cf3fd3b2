/*
 * Keeps separate string-to-string color maps for light and dark modes.
 */
package app.theme2

data class SdkColors(
  val lightModeColors: Map<String, String>,
  val darkModeColors: Map<String, String>
)
