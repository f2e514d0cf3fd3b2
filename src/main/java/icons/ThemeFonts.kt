/*
 * Font families the SDK theme names, plus its Typography, all set once when the object loads.
 */
package icons

import androidx.compose.material.Typography
import androidx.compose.ui.text.font.FontFamily
import app.theme3.AppTypography

/** Font families the SDK's configured text styles name, and the typography of its Material theme. */
object ThemeFonts {
    val defaultFamily: FontFamily = FontFamily.Default
    // SF Pro is the other platform's system font: the system font stands for it here.
    val sfPro: FontFamily = FontFamily.Default
    val museoSans: FontFamily = FontFamily.SansSerif
    /**
     * Read once from AppTypography; titleFontFamily reuses this same family.
     */
    val montserrat: FontFamily = AppTypography.getBodyFont()
    val titleFontFamily: FontFamily = montserrat
    /**
     * Holds whatever AppTypography.typography returned when this object loaded.
     */
    val typography: Typography = AppTypography.typography
}
