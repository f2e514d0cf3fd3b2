/*
 * Collects colours and text styles for community components. The colours and CaptionTextStyle are
 * fixed constants, while counter and chipTextStyle read the current MaterialTheme and so must be
 * called from a composable.
 */
package style

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/** Colours of the community's comment and like counters. */
object CommunityColors {
    val content = Color(0xFF333333)
}

object CommunityTypography {
    @Composable
    fun counter(): TextStyle = MaterialTheme.typography.caption
}

val CaptionTextStyle = TextStyle(fontSize = 13.sp, lineHeight = 18.sp)
val TextSecondary = Color(0xFF6B6B6B)
val IconTint = Color(0xFF8A8A8A)

object Fonts {
    // The pill font is whatever AppFonts.fontFamily holds when Fonts is first used.
    val pillFontFamily: FontFamily = fonts.AppFonts.fontFamily
}

object Palette {
    /**
     * Border grey, fixed regardless of light or dark theme.
     */
    val borderColor = Color(0xFFD6D6D6)
}

/** Tag chips of the question form in light themes. */
val LightChipColor = Color(0xFFEDE7F6)

@Composable
fun chipTextStyle(): TextStyle = MaterialTheme.typography.body2
