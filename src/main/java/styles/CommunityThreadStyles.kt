/*
 * Pairs fixed placeholder colours with header styles that read MaterialTheme, so only the styles
 * need a composable caller.
 */
package styles

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import theme.AppThemeColor

/** Placeholder colours of a question thread while it loads. */
object AppColors {
    /**
     * Shares its value with AppThemeColor, so changing it there changes the placeholders here too.
     */
    val shimmerHighlight = AppThemeColor.placeholderHighlight
    val placeholderLight = Color(0xFFE0E0E0)
}

/** Question thread header: the pending label and the question title. */
object AppTypography {
    @Composable
    fun labelStyle(): TextStyle = MaterialTheme.typography.caption

    @Composable
    fun titleStyle(): TextStyle = MaterialTheme.typography.h6
}
