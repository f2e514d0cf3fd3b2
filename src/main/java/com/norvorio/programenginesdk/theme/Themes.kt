/*
 * Builds the SDK's Compose theme from two fixed Material palettes, a lookup that turns a
 * configured font entry into a TextStyle, and a wrapper composable. SdkTheme collects four state
 * flows from a Hilt view model and exposes their current values through composition locals before
 * it enters MaterialTheme. themeText reads whichever font-list local it is passed, so entries
 * provided by SdkTheme reach it only when it is called inside that theme's content.
 */
package com.norvorio.programenginesdk.theme

import android.annotation.SuppressLint
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.data.model.remote.Metrics
import com.norvorio.programenginesdk.data.repository.SdkConfigsViewModel
import sdk.ConfigMode
import icons.ThemeColors
import icons.ThemeFonts
import sdk.theme.SdkFonts as LocalizationEntry

private val lightColors = lightColors(
    primary = ThemeColors.primary,
    primaryVariant = ThemeColors.primaryVariant,
    background = ThemeColors.lightBackground,
    surface = ThemeColors.onColor,
    error = ThemeColors.error,
    onPrimary = ThemeColors.onColor,
    onSecondary = ThemeColors.onColor,
    onBackground = ThemeColors.primary,
    onSurface = ThemeColors.onSurface,
    onError = ThemeColors.onColor
)

private val darkColors = darkColors(
    primary = ThemeColors.primary,
    primaryVariant = ThemeColors.primaryVariant,
    background = ThemeColors.darkBackground,
    surface = ThemeColors.darkBackground,
    error = ThemeColors.error,
    onPrimary = ThemeColors.onColor,
    onSecondary = ThemeColors.onColor,
    onBackground = ThemeColors.onColor,
    onSurface = ThemeColors.onColor,
    onError = ThemeColors.onColor
)

@Composable
internal fun themeText(fonts: ProvidableCompositionLocal<List<LocalizationEntry>>, key: String): TextStyle {
    // This fallback style is returned unchanged when no entry matches the key: 12sp, normal
    // weight, upright, default family and 16sp line height.
    var textStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle(0),
        fontFamily = ThemeFonts.defaultFamily,
        lineHeight = 16.sp
    )
    // find returns the first matching entry, so later entries with the same key are ignored.
    val currentKey = fonts.current.find { it.key == key }
    if (currentKey != null) {
        // Any unrecognised font name falls back to the same family as "SF Pro".
        val fontFamily: FontFamily = when (currentKey.font) {
            "SF Pro" -> ThemeFonts.sfPro
            "Museo Sans" -> ThemeFonts.museoSans
            "Montserrat" -> ThemeFonts.montserrat
            else -> ThemeFonts.sfPro
        }
        // These are the raw values passed to FontStyle: 0 is normal and 1 is italic, and unknown
        // styles fall back to normal.
        val fontStyle: Int = when (currentKey.style) {
            "normal" -> 0
            "italic" -> 1
            else -> 0
        }
        // Only exact hundreds map to a weight. For example, 450 hits the else branch and becomes
        // FontWeight.Normal, which is 400.
        val fontWeight = when (currentKey.weight) {
            100 -> FontWeight.W100
            200 -> FontWeight.W200
            300 -> FontWeight.W300
            400 -> FontWeight.W400
            500 -> FontWeight.W500
            600 -> FontWeight.W600
            700 -> FontWeight.W700
            800 -> FontWeight.W800
            900 -> FontWeight.W900
            else -> FontWeight.Normal
        }
        // A null line height becomes Unspecified rather than the 16sp fallback, so the font's own
        // spacing applies.
        val lineHeight = currentKey.lineHeight?.sp ?: TextUnit.Unspecified
        textStyle = TextStyle(
            fontSize = currentKey.size.sp,
            fontWeight = fontWeight,
            fontStyle = FontStyle(fontStyle),
            fontFamily = fontFamily,
            lineHeight = lineHeight
        )
    }
    return textStyle
}

@Composable
internal fun SdkTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    colors: Colors? = null,
    content: @Composable () -> Unit
) {
    val viewModel = hiltViewModel<SdkConfigsViewModel>()

    val cols by (if (darkTheme) {
        viewModel.secondaryConfigs
    } else {
        viewModel.secondaryConfigs
    }).collectAsState()

    val str by viewModel.primaryConfigs.collectAsState()

    val font by viewModel.listConfigs.collectAsState()

    val metrics by viewModel.localizationKeys.collectAsState()

    // Each provided value is the latest state collected above, so content recomposes when a flow
    // emits.
    CompositionLocalProvider(
        SdkColors provides cols,
        SdkStrings provides str,
        SdkFonts provides font,
        SdkMetrics provides metrics,
    ) {
        // A colors argument passed by the caller overrides both built-in palettes.
        MaterialTheme(
            colors = colors ?: if (darkTheme) {
                // In dark mode, the dark palette is used only when the brand equals
                // ConfigMode.Remote.INSTANCE. A null settings value or any other brand falls back
                // to the light palette.
                if (viewModel.settings.current?.brand == ConfigMode.Remote.INSTANCE) darkColors else lightColors
            } else {
                lightColors
            },
            typography = ThemeFonts.typography,
            content = content
        )
    }
}
