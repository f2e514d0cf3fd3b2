/*
 * The constructor takes the base palette, and every other property is a getter that returns one of
 * those colours or Color.White. Aliases hold no value of their own, so passing a different base
 * colour recolours every alias that points to it. The pairings are fixed here and are the only
 * place to change which base colour a name uses.
 */
package app.theme3

import androidx.compose.ui.graphics.Color

/**
 * The app's extended colours; the other names its screens read resolve to these.
 */
class AppColors(
    val white: Color,
    val lightBlack: Color,
    val studySurface: Color,
    val black: Color,
    val cardStudyBg: Color,
    val primary: Color,
    val glassEffect: Color,
    val glassBorder: Color,
    val bodyText: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textTertiary: Color,
    val imageGrey: Color,
    val btnDisabledStyle: Color,
    val btnShareBackground: Color,
    val inputBg: Color,
    val greenBronze: Color,
    val medalBronze: Color,
    val greenSilverMedal: Color,
    val greenGold: Color,
    val studyBar: Color,
    val sky: Color,
) {
    val background get() = white
    val screenBackground get() = white
    val neutralBackground get() = inputBg
    val bannerBackground get() = inputBg
    val disabledContent get() = btnDisabledStyle
    /**
     * accent, selected, highlight and buttonBackground all resolve to primary.
     */
    val accent get() = primary
    val selected get() = primary
    val highlight get() = primary
    val buttonBackground get() = primary
    /**
     * Text and icon names resolve to textPrimary, and pink below does too.
     */
    val text get() = textPrimary
    val textColor get() = textPrimary
    val dayText get() = textPrimary
    val iconColor get() = textPrimary
    val navigationIcon get() = textPrimary
    val secondaryText get() = textSecondary
    val divider get() = glassBorder
    val border get() = glassBorder
    val pink get() = textPrimary
    val detailText get() = textSecondary
    val paletteColor27 get() = glassBorder
    /**
     * consultationLabel and selectedText are fixed to Color.White, not to the constructor's white,
     * so they ignore the palette.
     */
    val consultationLabel get() = Color.White
    val selectionButtonBackground get() = inputBg
    val chipBackground get() = inputBg
    val unselectedBackground get() = inputBg
    val selectedText get() = Color.White
    val availableText get() = textPrimary
    val availableDate get() = textPrimary
    /**
     * unavailableText, disabledContent and disabledFill all share btnDisabledStyle.
     */
    val unavailableText get() = btnDisabledStyle
    val onSubtleAccentFill get() = inputBg
    val disabledFill get() = btnDisabledStyle
}
