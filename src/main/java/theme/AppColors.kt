/*
 * Wraps palette entries as Compose colours through the ULong constructor, which reads them as
 * packed colour values.
 */
package theme

import androidx.compose.ui.graphics.Color
import app.theme3.ColorPalette

/** Colours of the referral screen: text on the guest pass art, the pass name's second line, card borders. */
object AppColors {
    val passCardContent = Color.White
    val passNameHighlight = Color(ColorPalette.paletteColor07.toULong())
    val cardBorder = Color(ColorPalette.paletteColor34.toULong())
}
