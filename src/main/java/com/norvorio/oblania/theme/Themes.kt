/*
 * Supplies the SDK's theme to Compose: it reads the configs state of SdkConfigsViewModel and
 * publishes colors for the current light or dark mode, translations, fonts and metrics through
 * composition locals around a MaterialTheme. The lookup helpers read those locals, so they must
 * run inside SdkTheme; outside it the locals' defaults throw, while inside it they can still be
 * null until configs arrive. Strings come from the view model's localizationProvider first and
 * from the SDK translations second.
 */
package com.norvorio.oblania.theme

import android.annotation.SuppressLint
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norvorio.oblania.config.LocalizationKey
import app.selvavo.SdkStrings as ThemeEntry
import app.selvavo.TextStyleSpec
import com.norvorio.oblania.data.model.remote.Metrics
import com.norvorio.oblania.data.repository.SdkConfigsViewModel
import app.theme3.AppTypography
import zr.ColorDefaults

val id_lightColorPrimary: Color = ColorDefaults.violet
val id_lightMaterialColors: Colors = lightColors(primary = id_lightColorPrimary)

val id_darkColorPrimary: Color = ColorDefaults.violet
val id_darkMaterialColors: Colors = darkColors(primary = id_darkColorPrimary)

/**
 * The default factory runs only when no provider encloses the reader, so a read outside SdkTheme
 * throws instead of returning null.
 */
@SuppressLint("CompositionLocalNaming")
val SdkColors: ProvidableCompositionLocal<Map<String, String>?> = compositionLocalOf { error("SDK Colors not set.") }

@SuppressLint("CompositionLocalNaming")
val SdkStrings: ProvidableCompositionLocal<List<ThemeEntry>?> = compositionLocalOf { error("SDK Strings not set.") }

@SuppressLint("CompositionLocalNaming")
val SdkFonts: ProvidableCompositionLocal<List<TextStyleSpec>?> = compositionLocalOf { error("SDK Fonts not set.") }

@SuppressLint("CompositionLocalNaming")
val SdkMetrics: ProvidableCompositionLocal<Metrics?> = compositionLocalOf { error("SDK Metrics not set.") }

@Composable
fun SdkTheme(
    showLoading: MutableState<Boolean>? = null,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val viewModel: SdkConfigsViewModel = viewModel()
    val workoutData by viewModel.configs.collectAsStateWithLifecycle()
    // Only the map for the active mode is provided, so a key looked up later resolves against dark
    // or light colors depending on darkTheme.
    val sdkColorsMap: Map<String, String>? = if (darkTheme) workoutData?.sdkColors?.darkModeColors else workoutData?.sdkColors?.lightModeColors
    // Each translation entry becomes a ThemeEntry keyed the same way, so lookups compare against
    // LocalizationKey.key.
    val sdkStrings = workoutData?.sdkTranslations?.map { ThemeEntry(it.key, it.value) }
    val sdkFonts = workoutData?.sdkFonts
    val sdkMetrics = workoutData?.metrics
    CompositionLocalProvider(
        SdkColors provides sdkColorsMap,
        SdkStrings provides sdkStrings,
        SdkFonts provides sdkFonts,
        SdkMetrics provides sdkMetrics,
    ) {
        MaterialTheme(
            colors = if (darkTheme) id_darkMaterialColors else id_lightMaterialColors,
            typography = AppTypography.typography,
            content = content
        )
    }
    // consume the pending loading request once
    if (showLoading?.value == true) {
        // Resetting the flag before fetching means later recompositions see false and do not issue
        // the fetch again.
        showLoading.value = false
        viewModel.fetchConfigData(true)
    }
}

/**
 * A missing map or key falls back to opaque gray "#FF555555"; a stored value that parseColor
 * cannot read throws IllegalArgumentException.
 */
@Composable
fun getLorsaVik(local: ProvidableCompositionLocal<Map<String, String>?>, key: String): Color =
    Color(android.graphics.Color.parseColor(local.current?.get(key) ?: "#FF555555"))

@Composable
fun getSdkMetricsValue(local: ProvidableCompositionLocal<Metrics?>): Metrics? = local.current

/**
 * The first matching translation wins, and an empty string is returned when neither source has the
 * key.
 */
@Composable
fun getLocalizedString(local: ProvidableCompositionLocal<List<ThemeEntry>?>, key: LocalizationKey): String {
    //first get the localization
    val viewModel: SdkConfigsViewModel = hiltViewModel()
    // A non-null result from the provider takes precedence over the SDK translations.
    val localizedText : String? = viewModel.localizationProvider?.invoke(key)
    if (localizedText != null) {
        return localizedText
    }
    //second get the sdk configuration
    return local.current?.firstOrNull { it.key == key.key }?.value ?: ""
}
