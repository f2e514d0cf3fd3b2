/*
 * Font entry per key: font, size and weight, plus nullable style, lineHeight and letter.
 */
package sdk.theme

data class SdkFonts(
  val key: String,
  val font: String,
  val style: String?,
  val size: Int,
  val weight: Int,
  val lineHeight: Float?,
  val letter: Float?
)
