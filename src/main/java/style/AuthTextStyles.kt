/*
 * Gives form text roles names over Material Typography slots, and exposes the app's body font from
 * AppTypography.
 */
package style

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import app.theme3.AppTypography

/** The app's body font. */
val appFontFamily: FontFamily get() = AppTypography.getBodyFont()

/**
 * subHeader reads subtitle1, so restyling subtitle1 in the theme changes it too.
 */
val Typography.subHeader: TextStyle get() = subtitle1

/** Small print under a form. */
val Typography.disclaimer: TextStyle get() = caption

/** Text naming the legal documents a user accepts. */
val Typography.legalText: TextStyle get() = caption
