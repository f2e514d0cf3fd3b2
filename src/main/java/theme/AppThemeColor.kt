/*
 * Keeps fixed community colours, and a composable overlay style that reads body2 from the theme.
 */
package theme

import androidx.compose.ui.graphics.Color

/**
 * Fixed colours of the community components: the shimmer highlight of placeholders and the tint of link buttons.
 */
object AppThemeColor {
    val placeholderHighlight = Color(0xFFF5F5F5)
    /**
     * Holds the same value as SdkPalette.primary, but the two are separate constants.
     */
    val tint = Color(0xFF6244BB)
}

/** White text over a reel's video. */
@androidx.compose.runtime.Composable
fun overlayTextStyle(): androidx.compose.ui.text.TextStyle =
    androidx.compose.material.MaterialTheme.typography.body2.copy(color = Color.White)
