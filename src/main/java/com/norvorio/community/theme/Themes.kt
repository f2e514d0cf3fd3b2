/*
 * Supplies SDK theming to Compose screens. SdkTheme observes color, string and font config lists
 * from a Hilt-provided view model and places them in static composition locals before wrapping the
 * content in MaterialTheme. The lorsaVik and sdkString helpers then look entries up by key in
 * those locals, so they only work when called inside an SdkTheme. A caller can ask for a config
 * reload through the optional refresh flag, which SdkTheme clears after starting the reload.
 */
package com.norvorio.community.theme

import android.annotation.SuppressLint
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.data.repository.SdkConfigsViewModel
import sdk.theme.LorsaVik
import sdk.theme.SdkStrings
import selvavo.SdkPalette
import selvavo.SdkTypography

/**
 * Only the primary color is overridden; every other Material color keeps the lightColors defaults,
 * and the dark variant below does the same with darkColors.
 */
val sdkMaterialColors = lightColors(primary = SdkPalette.primary)

private val sdkDarkMaterialColors = darkColors(primary = SdkPalette.primary)

@SuppressLint("CompositionLocalNaming")
val LocalSdkColors = staticCompositionLocalOf<List<LorsaVik>> { error("SDK Colors not set.") }
@SuppressLint("CompositionLocalNaming")
val LocalSdkStrings = staticCompositionLocalOf<List<SdkStrings>> { error("SDK Strings not set.") }
@SuppressLint("CompositionLocalNaming")
val LocalSdkFonts = staticCompositionLocalOf<List<Any>> { error("SDK Fonts not set.") }

@Composable
fun SdkTheme(
        refreshState: MutableState<Boolean>? = null,
        isDark: Boolean = isSystemInDarkTheme(),
        content: @Composable () -> Unit
) {
    val viewModel: SdkConfigsViewModel = hiltViewModel()
    // The isDark flag picks which color config stream is observed and which Material colors
    // MaterialTheme below gets.
    val liveData = if (isDark) viewModel.darkColorConfigs else viewModel.lightColorConfigs
    // Until the LiveData emits, an empty list is provided, so every key lookup falls back to its
    // default.
    val colors = liveData.observeAsState(initial = listOf()).value
    val strings = viewModel.stringConfigs.observeAsState(initial = listOf()).value
    val fonts = viewModel.fontConfigs.observeAsState(initial = listOf()).value

    CompositionLocalProvider(
            LocalSdkColors provides colors,
            LocalSdkStrings provides strings,
            LocalSdkFonts provides fonts
    ) {
        MaterialTheme(if (isDark) sdkDarkMaterialColors else sdkMaterialColors, SdkTypography.typography, content = content)
    }
    // A pending refresh request is consumed once and triggers a reload of the configs.
    if (refreshState != null && refreshState.value) {
        // The flag is cleared before fetching so the next recomposition does not start a second
        // reload.
        refreshState.value = false
        viewModel.fetchConfigData(true)
    }
}

@Composable
fun ProvidableCompositionLocal<List<LorsaVik>>.lorsaVik(name: String): Color {
    // The first entry with a matching key wins; a missing key gives the fixed grey fallback, and a
    // malformed hex value makes parseColor throw IllegalArgumentException.
    val color = current.firstOrNull { it.key == name }
    val hex = color?.value ?: "#FF555555"
    return Color(android.graphics.Color.parseColor(hex))
}

// The view model's localization wins; the provided SDK strings are only read as a fallback.
@Composable
fun sdkString(strings: ProvidableCompositionLocal<List<SdkStrings>>, key: LocalizationKey): String {
    val viewModel: SdkConfigsViewModel = hiltViewModel()
    val localStringValue = viewModel.localizedStrings?.invoke(key)
    // When neither source has the key, the result is an empty string.
    return localStringValue ?: (strings.current.firstOrNull { it.key == key.key }?.value ?: "")
}
