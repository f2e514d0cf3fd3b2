/*
 * Each style is read from the current MaterialTheme on every call, so it follows any theme change;
 * only the font family is fixed.
 */
package styles

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/** Text styles of the program engine's section headers and summary cells, taken from the Material typography. */
object AppTypefaces {
    /**
     * FontFamily.Default is the platform's default font, not the theme's.
     */
    val fontFamily: FontFamily = FontFamily.Default

    @Composable
    fun sectionTitleStyle(): TextStyle = MaterialTheme.typography.h6

    @Composable
    fun valueTextStyle(): TextStyle = MaterialTheme.typography.subtitle1

    @Composable
    fun labelTextStyle(): TextStyle = MaterialTheme.typography.caption
}
