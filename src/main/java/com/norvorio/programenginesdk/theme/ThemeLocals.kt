/*
 * Declares the composition locals that SdkTheme fills with colors, strings, fonts and metrics,
 * plus readers that look values up by key. Each local's default factory throws, so any read
 * outside a provider fails with an IllegalStateException that names the missing local.
 */
package com.norvorio.programenginesdk.theme

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import colors.entity.ColorEntry
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.data.model.remote.Metrics
import com.norvorio.programenginesdk.data.repository.SdkConfigsViewModel
import sdk.theme.SdkFonts as LocalizationEntry
import sdk.theme.SdkStrings as TextEntry

@SuppressLint("CompositionLocalNaming")
internal val SdkColors = compositionLocalOf<List<ColorEntry>> {
    // Reading this local outside SdkTheme throws, so every composable that resolves colors must
    // sit inside SdkTheme.
    error("SDK Colors not set.")
}

@SuppressLint("CompositionLocalNaming")
internal val SdkStrings = compositionLocalOf<List<TextEntry>> {
    // The same rule holds here: strings are only available under SdkTheme.
    error("SDK Strings not set.")
}

@SuppressLint("CompositionLocalNaming")
internal val SdkFonts = compositionLocalOf<List<LocalizationEntry>> {
    error("SDK Fonts not set.")
}

/**
 * Null is a valid provided value here, and only a missing provider throws.
 */
@SuppressLint("CompositionLocalNaming")
internal val SdkMetrics = compositionLocalOf<Metrics?> {
    error("SDK Metrics not set.")
}

/**
 * The first entry with a matching key wins. Its value goes through parseColor, which throws
 * IllegalArgumentException on a string it cannot parse.
 */
@Composable
internal fun themeColor(colors: ProvidableCompositionLocal<List<ColorEntry>>, key: String): Color {
    // Unknown keys fall back to a neutral grey
    return Color(
        android.graphics.Color.parseColor(colors.current.find { it.key == key }?.value ?: "#FF555555")
    )
}

/**
 * This simply returns the current value and, like the other readers, throws outside SdkTheme.
 */
@Composable
internal fun themeMetrics(metrics: ProvidableCompositionLocal<Metrics?>): Metrics? {
    return metrics.current
}

@Composable
internal fun localizedString(texts: ProvidableCompositionLocal<List<TextEntry>>, key: LocalizationKey): String {
    // Fetched from the nearest view model store owner through Hilt on every call, so all callers
    // under the same owner share one SdkConfigsViewModel.
    val viewModel = hiltViewModel<SdkConfigsViewModel>()
    // Lookup order is view-model strings first, then the provided text entries, then an empty
    // string, so a missing key never throws.
    return viewModel.localizedStrings?.invoke(key)
        ?: texts.current.find { it.key == key.key }?.value
        ?: ""
}
