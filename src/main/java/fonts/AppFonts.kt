/*
 * Two font families, each read once when AppFonts first loads.
 */
package fonts

import androidx.compose.ui.text.font.FontFamily
import app.theme3.AppTypography

/** Font families of the app (its Montserrat body font) and of the SDK screens (the system font). */
object AppFonts {
    val primary: FontFamily = AppTypography.getBodyFont()
    val fontFamily: FontFamily = FontFamily.Default
}
