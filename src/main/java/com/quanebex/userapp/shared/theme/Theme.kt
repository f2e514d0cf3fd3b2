package com.quanebex.userapp.shared.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import app.bridge.ComposeErrors
import app.theme3.AppColors
import app.theme3.AppTypography
import app.theme3.ColorPalette
import app.theme3.ColorSchemeHolder
import app.theme3.DefaultColorScheme
import app.theme3.SpacingTokens
import graphics.Color2

@Composable
fun UserAppTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    // Both palettes switch on the same flag, which keeps the Material colors and the extended
    // colors in the same mode.
    val colors = if (darkTheme) DarkColors else LightColors
    val extended = if (darkTheme) DarkExtendedColors else LightExtendedColors
    // Every composable inside this theme reads dimensions, extended colors and shimmer stops from
    // these locals, so they are provided here before MaterialTheme runs.
    CompositionLocalProvider(
        LocalAppDimens provides DefaultColorScheme.defaultColorScheme,
        LocalExtendedColors provides extended,
        LocalShimmerColors provides ColorPalette.colorStops
    ) {
        // The Material colors are chosen by darkTheme, while the shapes come from
        // SpacingTokens.contentPadding and not from a separate shapes object.
        MaterialTheme(
            colors = colors,
            typography = AppTypography.typography,
            shapes = SpacingTokens.contentPadding,
            content = content
        )
    }
}

val DarkColors = darkColors(
    primary = ColorPalette.paletteColor01,
    primaryVariant = ColorPalette.paletteColor04,
    secondary = ColorPalette.paletteColor06,
    secondaryVariant = ColorPalette.paletteColor05,
    background = Color2.black,
    surface = ColorPalette.paletteColor20,
    error = ColorPalette.paletteColor11,
    onPrimary = Color2.white,
    onSecondary = Color2.black,
    onBackground = Color2.white,
    onSurface = Color2.white
)

val LightColors = lightColors(
    primary = ColorPalette.paletteColor01,
    primaryVariant = ColorPalette.paletteColor04,
    secondary = ColorPalette.paletteColor06,
    secondaryVariant = ColorPalette.paletteColor05,
    background = Color2.white,
    surface = Color2.white,
    error = ColorPalette.paletteColor11,
    onPrimary = Color2.white,
    onSecondary = Color2.black,
    onBackground = Color2.black,
    onSurface = Color2.black
)

/**
 * The dark extended set differs from the light one in white, black, textPrimary, textTertiary and
 * the three medal colors. Everything else is shared.
 */
val DarkExtendedColors = AppColors(
    white = Color2.lightGray,
    lightBlack = ColorPalette.paletteColor24,
    studySurface = ColorPalette.paletteColor25,
    black = Color2.darkGray,
    cardStudyBg = ColorPalette.paletteColor28,
    primary = ColorPalette.paletteColor04,
    glassEffect = ColorPalette.paletteColor26,
    glassBorder = ColorPalette.paletteColor27,
    bodyText = ComposeErrors.colorOf(0xff555555),
    textPrimary = ColorPalette.paletteColor21,
    textSecondary = ColorPalette.paletteColor22,
    textTertiary = ColorPalette.paletteColor21,
    imageGrey = ColorPalette.paletteColor02,
    btnDisabledStyle = ColorPalette.paletteColor09,
    btnShareBackground = ColorPalette.paletteColor31,
    inputBg = ColorPalette.paletteColor20,
    greenBronze = ColorPalette.paletteColor13,
    medalBronze = ColorPalette.paletteColor15,
    greenSilverMedal = ColorPalette.paletteColor17,
    greenGold = ComposeErrors.colorOf(0xff007aff),
    studyBar = ColorPalette.paletteColor03,
    sky = ColorPalette.paletteColor32
)

val LightExtendedColors = AppColors(
    white = Color2.gray,
    lightBlack = ColorPalette.paletteColor24,
    studySurface = ColorPalette.paletteColor25,
    black = ColorPalette.paletteColor26,
    cardStudyBg = ColorPalette.paletteColor28,
    primary = ColorPalette.paletteColor04,
    glassEffect = ColorPalette.paletteColor26,
    glassBorder = ColorPalette.paletteColor27,
    bodyText = ComposeErrors.colorOf(0xff555555),
    textPrimary = ColorPalette.paletteColor26,
    textSecondary = ColorPalette.paletteColor22,
    textTertiary = ColorPalette.paletteColor24,
    imageGrey = ColorPalette.paletteColor02,
    btnDisabledStyle = ColorPalette.paletteColor09,
    btnShareBackground = ColorPalette.paletteColor31,
    inputBg = ColorPalette.paletteColor20,
    greenBronze = ColorPalette.paletteColor12,
    medalBronze = ColorPalette.paletteColor14,
    greenSilverMedal = ColorPalette.paletteColor16,
    greenGold = ComposeErrors.colorOf(0xff007aff),
    studyBar = ColorPalette.paletteColor03,
    sky = ColorPalette.paletteColor32
)

/**
 * This default only applies when no UserAppTheme is above the caller. Many of its entries are
 * Color2.fallback, so a screen drawn outside the theme will not match either mode.
 */
val LocalExtendedColors = staticCompositionLocalOf {
    AppColors(
        white = Color2.fallback,
        lightBlack = Color2.fallback,
        studySurface = Color2.fallback,
        black = Color2.fallback,
        cardStudyBg = ColorPalette.paletteColor28,
        primary = ColorPalette.paletteColor04,
        glassEffect = ColorPalette.paletteColor26,
        glassBorder = ColorPalette.paletteColor27,
        bodyText = ColorPalette.paletteColor21,
        textPrimary = ColorPalette.paletteColor26,
        textSecondary = ColorPalette.paletteColor22,
        textTertiary = ColorPalette.paletteColor24,
        imageGrey = ColorPalette.paletteColor02,
        btnDisabledStyle = Color2.fallback,
        btnShareBackground = Color2.fallback,
        inputBg = Color2.fallback,
        greenBronze = Color2.fallback,
        medalBronze = Color2.fallback,
        greenSilverMedal = Color2.fallback,
        greenGold = Color2.fallback,
        studyBar = ColorPalette.paletteColor03,
        sky = Color2.fallback
    )
}

/**
 * A static local makes every reader recompose if the value changes. These values are fixed
 * constants, so that cost never arises.
 */
val LocalShimmerColors = staticCompositionLocalOf { ColorPalette.colorStops }

val LocalAppDimens = staticCompositionLocalOf { DefaultColorScheme.defaultColorScheme }

/**
 * The return type is ColorSchemeHolder, because LocalAppDimens holds
 * DefaultColorScheme.defaultColorScheme.
 */
@Composable
fun currentAppDimens(): ColorSchemeHolder = LocalAppDimens.current
