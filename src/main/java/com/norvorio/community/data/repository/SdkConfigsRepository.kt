package com.norvorio.community.data.repository

import androidx.compose.ui.graphics.Color
import app.cysanor.SdkFontDao
import app.cysanor.SdkStringDao
import app.cysanor.StringsDao
import app.theme2.ColorScheme
import app.theme2.Metadata
import app.theme2.AppResources.darkColors
import app.theme2.AppResources.englishStrings
import app.theme2.AppResources.generalStrings
import app.theme2.AppResources.lightColors
import app.theme2.AppResources.noItems
import app.theme2.AppResources.spanishStrings
import app.theme2.AppResources.textStyles
import com.norvorio.community.config.LocalizationKey
import data.model.remote.ConfigsResponse
import sdk.theme.SdkLightColor
import sdk.theme.SdkStrings
import sdk.theme.SdkDarkColor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapping.convert.Converter
import mapping.convert.ResponseMapper
import sdk.init.Brand
import sdk.init.WorkoutSource
import services.ConfigsHolder
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext

/**
 * Keeps the local color, string and font stores filled from one of three sources: brand defaults,
 * a remote configs response, or colors supplied through `remoteConfig.configs`. It pushes the
 * named theme colors into `app.colors.ThemeColors` and streams the stored values through
 * `getConfigs`.
 */
class SdkConfigsRepository(
    private val configsDataSource: ConfigsHolder,
    mapper: ResponseMapper,
    private val colorStore: StringsDao,
    private val localizationStore: SdkStringDao,
    private val dataStore: SdkFontDao,
    private val remoteConfig: WorkoutSource
) {

    private val mapper: Converter<ConfigsResponse, Metadata> = mapper
    /**
     * A getter, so each read returns whatever `remoteConfig.configs` holds at that moment,
     * including null.
     */
    private val configs get() = remoteConfig.configs
    /**
     * Evaluated once, when the object is built, so a later change to `remoteConfig.configs` does
     * not change this function reference.
     */
    val localizedStrings: ((LocalizationKey) -> String?)? = configs?.getString
    /**
     * Set to true only after a remote response maps successfully; from then on, calls without
     * `forceToRefresh` return early.
     */
    private var configsLoaded: Boolean = false
    var version: Int = 0

    suspend fun fetchRemoteConfigs(forceToRefresh: Boolean): Boolean {
        // This early return also skips applying the colors from `configs`, so on a repeat unforced
        // call nothing in the stores changes.
        if (configsLoaded && !forceToRefresh) return false

        var successfullyFetched = false

        // The fetch runs in a scope built from the caller's coroutine context; any result other
        // than `Result2.Success` leaves the stores and `version` untouched.
        val configsResource = ConfigsFetcher(configsDataSource)(CoroutineScope(coroutineContext))

        if (configsResource is Result2.Success) {
            // `version`, `colorScheme` and `fonts` come from the mapped `Metadata`, while
            // translations are read from the raw response.
            val data = mapper.convert(configsResource.data)

            version = data.version
            data.colorScheme?.let {
                updateColors(it)
            }

            // Uses `let` rather than `?.let`, so a successful fetch always replaces the strings,
            // even with an empty map.
            configsResource.data.translations.let {
                updateLocalizations(it)
            }

            data.fonts?.let {
                dataStore.replaceFonts(it)
            }
            configsLoaded = true
            successfullyFetched = true
        }

        // Runs whether or not the fetch succeeded, after any remote colors. Names present here
        // overwrite the theme colors just set from the response, and the method reports success
        // even when the fetch failed.
        val colorsFromUserParams = configs?.colors
        if (colorsFromUserParams != null) {
            updateColors(colorsFromUserParams)
            successfullyFetched = true
        }

        // Example: the fetch fails but `configs.colors` is non-null, so this returns true and
        // `getConfigs` emits a second round.
        return successfullyFetched
    }

    /**
     * Provides default hardcoded values for colors, localized strings and fonts,
     * depending on the current brand.
     */
    suspend fun setDefaultConfigs() {

        // With null `configs`, or a brand that is neither `First` nor `Second`, no branch runs and
        // the stores stay as they were.
        val currentBrand = configs?.brand
        val currentLanguage = configs?.language

        if (currentBrand == Brand.First) {
            dataStore.replaceFonts(textStyles)

            updateColors(lightColors)

            // Any language other than "en" or "es", for example "fr", or a null language, falls
            // back to `englishStrings`.
            val initialStrings: Map<String, String> = when (currentLanguage) {
                "en" -> englishStrings
                "es" -> spanishStrings
                else -> englishStrings
            }
            updateLocalizations(initialStrings)

        } else if (currentBrand == Brand.Second) {
            dataStore.replaceFonts(noItems)

            updateColors(darkColors)

            // The `Second` brand uses one string set whatever the language.
            updateLocalizations(generalStrings)
        }
    }

    /**
     * Entries of `sdkColors` become `SdkLightColor` rows and `styleColors` become `SdkDarkColor`
     * rows. Both lists keep the map's entry order.
     */
    suspend fun updateColors(colorsResponse: ColorScheme) {
        val colors = ArrayList(colorsResponse.sdkColors.map {
            SdkLightColor(it.key, it.value)
        })

        // The full list is stored, including keys that match none of the eight theme fields below.
        colorStore.insertLightColors(colors)

        // Each named theme color takes the value of the first stored entry with that name, and
        // keeps its current value when no entry matches. A value present but not parseable by
        // parseColor also keeps the current value.
        app.colors.ThemeColors.deepPurple = colors
            .firstOrNull { it.key == "deep_purple" }?.value
            ?.let { hex -> runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrNull() }
            ?: app.colors.ThemeColors.deepPurple

        app.colors.ThemeColors.white = colors
            .firstOrNull { it.key == "white" }?.value
            ?.let { hex -> runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrNull() }
            ?: app.colors.ThemeColors.white

        // Example: an entry "violet" → "#8A2BE2" becomes `Color(parseColor("#8A2BE2"))`, and an
        // entry "teal" is stored but sets no field.
        app.colors.ThemeColors.violet = colors
            .firstOrNull { it.key == "violet" }?.value
            ?.let { hex -> runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrNull() }
            ?: app.colors.ThemeColors.violet

        app.colors.ThemeColors.blurple = colors
            .firstOrNull { it.key == "blurple" }?.value
            ?.let { hex -> runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrNull() }
            ?: app.colors.ThemeColors.blurple

        app.colors.ThemeColors.aqua = colors
            .firstOrNull { it.key == "aqua" }?.value
            ?.let { hex -> runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrNull() }
            ?: app.colors.ThemeColors.aqua

        app.colors.ThemeColors.lightAqua = colors
            .firstOrNull { it.key == "light_aqua" }?.value
            ?.let { hex -> runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrNull() }
            ?: app.colors.ThemeColors.lightAqua

        app.colors.ThemeColors.orange = colors
            .firstOrNull { it.key == "orange" }?.value
            ?.let { hex -> runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrNull() }
            ?: app.colors.ThemeColors.orange

        app.colors.ThemeColors.lightOrange = colors
            .firstOrNull { it.key == "light_orange" }?.value
            ?.let { hex -> runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrNull() }
            ?: app.colors.ThemeColors.lightOrange

        // Style colors are stored after the theme colors are updated.
        val styleColors = ArrayList(colorsResponse.styleColors.map {
            SdkDarkColor(it.key, it.value)
        })

        colorStore.insertDarkColors(styleColors)
    }

    /**
     * Each key/value pair becomes one `SdkStrings`; an empty map passes an empty list to
     * `replaceStrings`.
     */
    suspend fun updateLocalizations(localizationResponse: Map<String, String>) {
        val item = ArrayList(localizationResponse.map {
            SdkStrings(it.key, it.value)
        })

        localizationStore.replaceStrings(item)
    }

    /**
     * A cold flow, so the body, including the remote fetch, runs again for every collector. It
     * emits in a fixed order (strings, light colors, dark colors, fonts), and collectors tell the
     * untyped lists apart only by that order.
     */
    fun getConfigs(forceToRefresh: Boolean): Flow<Result2<List<Any?>>> = flow {
        // Initial loading of colors, fonts and localized strings.
        // In case there are no colors stored locally, the default
        // configurations are set before emitting the stored values.
        if (colorStore.getLightColors().isEmpty()) {
            // Only the light-color store is checked, so empty strings or fonts alongside existing
            // light colors do not trigger the defaults.
            setDefaultConfigs()
        }

        emit(Result2.Success(localizationStore.getAllStrings()))
        emit(Result2.Success(colorStore.getLightColors()))
        emit(Result2.Success(colorStore.getDarkColors()))
        emit(Result2.Success(dataStore.getAllFonts()))

        // Cached values are emitted before the network call, so collectors get data even when the
        // fetch is slow or fails.
        val configsWereLoaded = fetchRemoteConfigs(forceToRefresh)
        // When nothing was updated, the flow completes after its first four emissions.
        if (!configsWereLoaded) return@flow

        // Once configs are successfully updated, emit the new values
        emit(Result2.Success(localizationStore.getAllStrings()))
        emit(Result2.Success(colorStore.getLightColors()))
        emit(Result2.Success(colorStore.getDarkColors()))
        emit(Result2.Success(dataStore.getAllFonts()))
    }
}
