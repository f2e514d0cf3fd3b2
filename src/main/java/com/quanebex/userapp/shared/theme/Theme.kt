/*
 * Builds the app's Compose theme: a boolean dark flag picks one of two Material palettes and one
 * of two extended AppColors sets, and UserAppTheme publishes them through MaterialTheme and
 * composition locals. Extended colors, shimmer stops and the ColorSchemeHolder reach descendants
 * only through those locals, so readers such as appColors or AppTheme.spacing must run inside the
 * theme to see the mode-specific values. Many top-level names are aliases of the same three
 * locals, so providing one changes what all of its aliases return. ThemeM3 wraps UserAppTheme and
 * adds a Material3 theme inside it, so both Material generations are set for the same content.
 */
package com.quanebex.userapp.shared.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.bridge.ComposeErrors
import app.theme3.AppColors
import app.theme3.AppTypography
import app.theme3.ColorPalette
import app.theme3.ColorScheme
import app.theme3.ColorSchemeHolder
import app.theme3.DefaultColorScheme
import app.theme3.SpacingTokens
import app.theme3.UserAppTypography
import graphics.Color2

@Composable
fun UserAppTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    // The same flag selects both the Material palette and the extended set, so the two always
    // match the same mode.
    val colors = if (darkTheme) DarkColors else LightColors
    val extended = if (darkTheme) DarkExtendedColors else LightExtendedColors
    // LocalAppDimens receives the same holder in both modes, and LocalShimmerColors gets the same
    // list as its default, so only LocalExtendedColors actually differs by mode here.
    CompositionLocalProvider(
        LocalAppDimens provides DefaultColorScheme.defaultColorScheme,
        LocalExtendedColors provides extended,
        LocalShimmerColors provides ShimmerColors
    ) {
        // MaterialTheme sits inside the provider so content sees both the Material values and the
        // three locals.
        MaterialTheme(
            colors = colors,
            typography = AppTypography.typography,
            shapes = SpacingTokens.contentPadding,
            content = content
        )
    }
}

val DarkColors = darkColors(
    primary = ColorPalette.paletteColor01.color,
    primaryVariant = ColorPalette.paletteColor04.color,
    secondary = ColorPalette.paletteColor06.color,
    secondaryVariant = ColorPalette.paletteColor05.color,
    background = Color2.black.color,
    surface = ColorPalette.paletteColor20.color,
    error = ColorPalette.paletteColor11.color,
    onPrimary = Color2.white.color,
    onSecondary = Color2.black.color,
    onBackground = Color2.white.color,
    onSurface = Color2.white.color
)

val LightColors = lightColors(
    primary = ColorPalette.paletteColor01.color,
    primaryVariant = ColorPalette.paletteColor04.color,
    secondary = ColorPalette.paletteColor06.color,
    secondaryVariant = ColorPalette.paletteColor05.color,
    background = Color2.white.color,
    surface = Color2.white.color,
    error = ColorPalette.paletteColor11.color,
    onPrimary = Color2.white.color,
    onSecondary = Color2.black.color,
    onBackground = Color2.black.color,
    onSurface = Color2.black.color
)

val DarkExtendedColors = AppColors(
    white = Color2.lightGray.color,
    lightBlack = ColorPalette.paletteColor24.color,
    studySurface = ColorPalette.paletteColor25.color,
    black = Color2.darkGray.color,
    cardStudyBg = ColorPalette.paletteColor28.color,
    primary = ColorPalette.paletteColor04.color,
    glassEffect = ColorPalette.paletteColor26.color,
    glassBorder = ColorPalette.paletteColor27.color,
    bodyText = ComposeErrors.colorOf(0xff555555),
    textPrimary = ColorPalette.paletteColor21.color,
    textSecondary = ColorPalette.paletteColor22.color,
    textTertiary = ColorPalette.paletteColor21.color,
    imageGrey = ColorPalette.paletteColor02.color,
    btnDisabledStyle = ColorPalette.paletteColor09.color,
    btnShareBackground = ColorPalette.paletteColor31.color,
    inputBg = ColorPalette.paletteColor20.color,
    greenBronze = ColorPalette.paletteColor13.color,
    medalBronze = ColorPalette.paletteColor15.color,
    greenSilverMedal = ColorPalette.paletteColor17.color,
    greenGold = ComposeErrors.colorOf(0xff007aff),
    studyBar = ColorPalette.paletteColor03.color,
    sky = ColorPalette.paletteColor32.color
)

val LightExtendedColors = AppColors(
    white = Color2.gray.color,
    lightBlack = ColorPalette.paletteColor24.color,
    studySurface = ColorPalette.paletteColor25.color,
    black = ColorPalette.paletteColor26.color,
    cardStudyBg = ColorPalette.paletteColor28.color,
    primary = ColorPalette.paletteColor04.color,
    glassEffect = ColorPalette.paletteColor26.color,
    glassBorder = ColorPalette.paletteColor27.color,
    bodyText = ComposeErrors.colorOf(0xff555555),
    textPrimary = ColorPalette.paletteColor26.color,
    textSecondary = ColorPalette.paletteColor22.color,
    textTertiary = ColorPalette.paletteColor24.color,
    imageGrey = ColorPalette.paletteColor02.color,
    btnDisabledStyle = ColorPalette.paletteColor09.color,
    btnShareBackground = ColorPalette.paletteColor31.color,
    inputBg = ColorPalette.paletteColor20.color,
    greenBronze = ColorPalette.paletteColor12.color,
    medalBronze = ColorPalette.paletteColor14.color,
    greenSilverMedal = ColorPalette.paletteColor16.color,
    greenGold = ComposeErrors.colorOf(0xff007aff),
    studyBar = ColorPalette.paletteColor03.color,
    sky = ColorPalette.paletteColor32.color
)

/**
 * This default only applies when no UserAppTheme is above the caller. Many of its entries are
 * Color2.fallback.color, so a screen drawn outside the theme will not match either mode.
 */
val LocalExtendedColors = staticCompositionLocalOf {
    // Unlike both themed sets, bodyText here comes from paletteColor21 rather than the colorOf
    // value.
    AppColors(
        white = Color2.fallback.color,
        lightBlack = Color2.fallback.color,
        studySurface = Color2.fallback.color,
        black = Color2.fallback.color,
        cardStudyBg = ColorPalette.paletteColor28.color,
        primary = ColorPalette.paletteColor04.color,
        glassEffect = ColorPalette.paletteColor26.color,
        glassBorder = ColorPalette.paletteColor27.color,
        bodyText = ColorPalette.paletteColor21.color,
        textPrimary = ColorPalette.paletteColor26.color,
        textSecondary = ColorPalette.paletteColor22.color,
        textTertiary = ColorPalette.paletteColor24.color,
        imageGrey = ColorPalette.paletteColor02.color,
        btnDisabledStyle = Color2.fallback.color,
        btnShareBackground = Color2.fallback.color,
        inputBg = Color2.fallback.color,
        greenBronze = Color2.fallback.color,
        medalBronze = Color2.fallback.color,
        greenSilverMedal = Color2.fallback.color,
        greenGold = Color2.fallback.color,
        studyBar = ColorPalette.paletteColor03.color,
        sky = Color2.fallback.color
    )
}

/**
 * Builds one color per element of colorStops, in that collection's iteration order, computed once
 * when the file's top-level values are initialised.
 */
private val ShimmerColors = ColorPalette.colorStops.map { it.value.color }

val LocalShimmerColors = staticCompositionLocalOf { ShimmerColors }

/**
 * The default is the very holder UserAppTheme provides, so dimension readers get the same result
 * with or without the theme.
 */
val LocalAppDimens = staticCompositionLocalOf { DefaultColorScheme.defaultColorScheme }

@Composable
fun currentAppDimens(): ColorSchemeHolder = LocalAppDimens.current

/**
 * Uses the Compose Color constructor that takes a ULong, so the Long is stored as the raw packed
 * color value.
 */
private val Long.color get() = Color(toULong())

@JvmField
val LocalAppColors = LocalExtendedColors

val LocalCustomColors = LocalExtendedColors

object AppTheme {
    /**
     * Read through the composition local on every access, so it must be called from a composable.
     */
    val spacing: ColorScheme @Composable get() = currentAppDimens().spacing
}

val LocalDimensions = LocalAppDimens

val LocalDimensionsM3 = LocalAppDimens

@Composable
fun dimensions() = currentAppDimens()

@Composable
fun appDimensions() = currentAppDimens()

class ExtendedColorsM3(val buttonContent: Color, val buttonDisabledContainer: Color, val textButtonDisabledContent: Color)

/**
 * Neither theme function in this file provides this local, so under them readers get this default.
 */
val LocalExtendedColorsM3 = staticCompositionLocalOf {
    ExtendedColorsM3(Color.White, ColorPalette.paletteColor09.color, ColorPalette.paletteColor24.color)
}

class TypographyM3(val button: TextStyle, val pillLabel: TextStyle)

/**
 * Button and pillLabel share the body font and bold weight and differ only in size, 14 against 12
 * sp.
 */
val LocalTypographyM3 = staticCompositionLocalOf {
    TypographyM3(
        button = TextStyle(fontFamily = AppTypography.getBodyFont(), fontWeight = FontWeight.Bold, fontSize = 14.sp),
        pillLabel = TextStyle(fontFamily = AppTypography.getBodyFont(), fontWeight = FontWeight.Bold, fontSize = 12.sp),
    )
}

val LocalColorSchemeHolder = LocalAppDimens

/**
 * Weight defaults to Normal, so typeStyle(15) gives the body font at 15 sp, normal weight.
 */
private fun typeStyle(size: Int, weight: FontWeight = FontWeight.Normal) =
    TextStyle(fontFamily = AppTypography.getBodyFont(), fontWeight = weight, fontSize = size.sp)

/**
 * All sixteen styles share one font family and vary only in size, from 11 sp for caption2 to 34 sp
 * for largeTitle, and weight.
 */
val LocalUserAppTypography = staticCompositionLocalOf {
    UserAppTypography(
        largeTitle = typeStyle(34, FontWeight.Bold),
        title1 = typeStyle(28, FontWeight.Bold),
        title2 = typeStyle(22, FontWeight.Bold),
        title3 = typeStyle(20, FontWeight.Bold),
        headline = typeStyle(17, FontWeight.SemiBold),
        subHeadline1 = typeStyle(15, FontWeight.SemiBold),
        subHeadline2 = typeStyle(15),
        subHeadline3 = typeStyle(14, FontWeight.SemiBold),
        subHeadline4 = typeStyle(14),
        footnote = typeStyle(13),
        body1 = typeStyle(16),
        callout1 = typeStyle(16, FontWeight.SemiBold),
        callout2 = typeStyle(16),
        caption1 = typeStyle(12),
        caption2 = typeStyle(11),
        button = typeStyle(14, FontWeight.Bold),
    )
}

@Composable
fun ThemeM3(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    UserAppTheme(darkTheme) {
        // The Material3 color scheme comes from the library's own light or dark defaults, not from
        // the app palettes chosen in UserAppTheme.
        androidx.compose.material3.MaterialTheme(
            colorScheme = if (darkTheme) androidx.compose.material3.darkColorScheme() else androidx.compose.material3.lightColorScheme(),
            shapes = SpacingTokens.cardPadding,
            content = content,
        )
    }
}

/**
 * This, appColors() and the appColors property all read the same local and return identical
 * values.
 */
@Composable
fun currentAppColors() = LocalAppColors.current

@Composable
fun appColors() = LocalAppColors.current

val appColors: AppColors @Composable get() = LocalAppColors.current

/**
 * Returns the dimension holder, not colors, despite sharing a lookup with themeM3 and dimensions.
 */
@Composable
fun appTheme() = currentAppDimens()

@Composable
fun themeM3() = currentAppDimens()

class BrandColors(val GreyBrandBlack: Color)

class UserAppColors(val brand: BrandColors, val background: Color)

/**
 * Only this default is defined here; no theme function in this file provides LocalUserAppColors.
 */
val LocalUserAppColors = staticCompositionLocalOf {
    UserAppColors(brand = BrandColors(ColorPalette.paletteColor29.color), background = Color.White)
}

val LocalAppTypography = LocalUserAppTypography
