/*
 * Fixed colour constants for Compose; every literal starts with alpha FF, so all of them are
 * opaque.
 */
package colors

import androidx.compose.ui.graphics.Color

/**
 * Colours of the activity history cards and the community action icons.
 */
object AppColors {
    val Highlight = Color(0xFF6244BB)
    val TextLight = Color(0xFFFFFFFF)
    /**
     * Some names share a value (TextDark and iconTint, LabelBackground and DefaultAccent); each is
     * its own constant and must be changed separately.
     */
    val TextDark = Color(0xFF221551)
    val iconTint = Color(0xFF221551)
    val DateText = Color(0xFF5F5F5F)
    val DateDivider = Color(0xFFDDDDDD)
    val DashedLineColor = Color(0xFFBDBDBD)
    val LabelBackground = Color(0xFF440099)
    val DefaultAccent = Color(0xFF440099)
    val NutritionAccent = Color(0xFF008575)
    val NutritionBackground = Color(0xFF00C7B1)
    val RecoveryAccent = Color(0xFFBD5800)
    val RecoveryBackground = Color(0xFFFF9800)
}
