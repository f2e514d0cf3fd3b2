/*
 * Holds the colours the SDK screens draw with: fixed ones, eight that can be reassigned at
 * runtime, and role getters. Each role is a get() property read on every access, so assigning a
 * new primaryBlue changes primary, iconTint and optionText at once, while roles built on val
 * colours never change.
 */
package icons

import androidx.compose.ui.graphics.Color

object ThemeColors {
    // These eight may be reassigned after class load; the others are fixed.
    var primaryBlue = Color(0xFF221551)
    var white = Color(0xFFFFFFFF)
    var slateGray = Color(0xFF440099)
    var steelBlue = Color(0xFF6244BB)
    var teal = Color(0xFF00C7B1)
    var lime = Color(0xFF88DBDF)
    var orange = Color(0xFFFF7500)
    var amber = Color(0xFFFF9800)
    val black = Color(0xFF000000)
    // Scrim is built from an int argument, not a long.
    val scrim = Color(1547451459)
    val coral = Color(0xFFEFF0F0)
    val pink = Color(0xFFD8D9D9)
    val lavender = Color(0xFFB1B3B3)
    val slate = Color(0xFF555555)
    val paleYellow = Color(0xFFF2F2F7)
    val violet = Color(0xFF898888)
    // Same value as slate, so both hold the same color.
    val steelGrey = Color(0xFF555555)
    val indigo = Color(0xFF2D2926)
    val navy = Color(0xFF121212)
    val peach = Color(0xFFEF3340)
    val sky = Color(0xFF5BC2E7)
    val rose = Color(0xFFFF3B30)

    // Roles the SDK theme builds its Material palettes from.
    val primary get() = primaryBlue
    /**
     * Follows slateGray, so it changes whenever slateGray is reassigned.
     */
    val primaryVariant get() = slateGray
    val lightBackground get() = paleYellow
    val darkBackground get() = navy
    /**
     * Follows white, which is also reassignable.
     */
    val onColor get() = white
    val onSurface get() = indigo
    /**
     * error, confirmColor and deleteColor all read rose, so they always match.
     */
    val error get() = rose
    val secondary get() = teal
    val surface get() = coral
    val disabled get() = lavender
    val confirmColor get() = rose
    val deleteColor get() = rose
    val completedColor get() = teal
    val textColor get() = indigo
    /**
     * markCompletedText, optionText, buttonContent, iconTint, selectedBorder and attributeIcon all
     * follow primaryBlue too.
     */
    val markCompletedText get() = primaryBlue
    val checkBorder get() = lavender
    val checkTint get() = lavender
    val optionBackground get() = coral
    val optionText get() = primaryBlue
    /**
     * optionSelected and gradientEnd both follow lime.
     */
    val optionSelected get() = lime
    val buttonBackground get() = coral
    val buttonContent get() = primaryBlue
    val textPrimary get() = indigo
    val textSecondary get() = slate
    val iconTint get() = primaryBlue
    val border get() = lavender
    val gradientStart get() = paleYellow
    val gradientEnd get() = lime
    val cellBackground get() = coral
    val selectedBorder get() = primaryBlue
    val secondaryText get() = slate
    val titleText get() = indigo
    val subtitleText get() = slate
    val cellPrimary get() = coral
    val cellSecondary get() = paleYellow
    val divider get() = lavender
    val attributeIcon get() = primaryBlue
    val attributeText get() = indigo
    val intensityHigh get() = peach
    val sectionTitle get() = slate
}

/**
 * Read on each access, like the roles, so these track a reassigned primaryBlue.
 */
val SecondaryButtonBackground get() = ThemeColors.coral
val SecondaryButtonContent get() = ThemeColors.primaryBlue
