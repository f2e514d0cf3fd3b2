package com.norvorio.community.data.repository

import androidx.compose.ui.graphics.Color
import app.cysanor.SdkFontDao
import app.cysanor.SdkStringDao
import app.cysanor.StringsDao
import app.theme2.ColorScheme
import app.theme2.ThemeConfigs
import app.theme2.darkColors
import app.theme2.englishStrings
import app.theme2.generalStrings
import app.theme2.lightColors
import app.theme2.noItems
import app.theme2.spanishStrings
import app.theme2.textStyles
import com.norvorio.community.config.LocalizationKey
import data.model.remote.ConfigsResponse
import data.model.sdk.SdkColor
import data.model.sdk.SdkString
import data.model.sdk.SdkStyleColor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapping.convert.Converter
import mapping.convert.ResponseMapper
import sdk.init.Brand
import sdk.init.WorkoutSource
import services.ConfigsDataSource

class SdkConfigsRepository(
    private val configsDataSource: ConfigsDataSource,
    mapper: Converter,
    private val colorStore: StringsDao,
    private val localizationStore: SdkStringDao,
    private val dataStore: SdkFontDao,
    private val remoteConfig: WorkoutSource
) {

    private val mapper: ResponseMapper<ConfigsResponse, ThemeConfigs> = mapper
    private val configs get() = remoteConfig.configs
    /**
     * This is read once while the repository is built. Later changes to remoteConfig.configs do
     * not reach this field, while configs itself is read fresh on each access.
     */
    private val localizedStrings: ((LocalizationKey) -> String)? = configs?.localizedStrings
    private var configsLoaded: Boolean = false

    suspend fun fetchRemoteConfigs(forceToRefresh: Boolean): Boolean {
        // After one successful load, later calls return false without fetching unless a refresh is
        // forced, so getConfigs emits no second round.
        if (configsLoaded && !forceToRefresh) return false

        var successfullyFetched = false

        val configsResource = configsDataSource.getConfigs()

        if (configsResource is Result2.Success) {
            val data = mapper.convert(configsResource.data)

            data.colors?.let {
                updateColors(it)
            }

            data.strings?.let {
                updateLocalizations(it)
            }

            data.fonts?.let {
                dataStore.replaceFonts(it)
            }
            // This is set only on a successful fetch, so colors from the configs alone never stop
            // a later fetch.
            configsLoaded = true
            successfullyFetched = true
        }

        // Colors passed in through the configs are applied after the remote ones, so they win over
        // fetched colors even when the fetch failed. They also count as success, which makes
        // getConfigs re-emit.
        val colorsFromUserParams = configs?.colors
        if (colorsFromUserParams != null) {
            updateColors(colorsFromUserParams)
            successfullyFetched = true
        }

        return successfullyFetched
    }

    /**
     * Provides default hardcoded values for colors, localized strings and fonts,
     * depending on the current brand.
     */
    suspend fun setDefaultConfigs() {

        // With no configs, or a brand other than the two handled, nothing is written and the
        // stores keep whatever they hold.
        val currentBrand = configs?.brand
        val currentLanguage = configs?.language

        if (currentBrand == Brand.First) {
            dataStore.replaceFonts(textStyles)

            updateColors(lightColors)

            // Any language other than "es", including a null one, falls back to the English
            // strings.
            val initialStrings: Map<String, String> = when (currentLanguage) {
                "en" -> englishStrings
                "es" -> spanishStrings
                else -> englishStrings
            }
            updateLocalizations(initialStrings)

        } else if (currentBrand == Brand.Second) {
            dataStore.replaceFonts(noItems)

            updateColors(darkColors)

            updateLocalizations(generalStrings)
        }
    }

    suspend fun updateColors(colorsResponse: ColorScheme) {
        // The whole color list is replaced, so colors missing from this scheme are dropped from
        // the store.
        val colors = ArrayList(colorsResponse.sdkColors.map {
            SdkColor(it.key, it.value)
        })

        colorStore.replaceColors(colors)

        // Each named theme color takes the value of the first stored entry with that name, and
        // keeps its current value when no entry matches. A value present but not parseable by
        // parseColor throws and stops the rest of this update.
        app.colors.ThemeColors.deepPurple = colors
            .firstOrNull { it.name == "deep_purple" }?.value
            ?.let { hex -> Color(android.graphics.Color.parseColor(hex)) }
            ?: app.colors.ThemeColors.deepPurple

        app.colors.ThemeColors.white = colors
            .firstOrNull { it.name == "white" }?.value
            ?.let { hex -> Color(android.graphics.Color.parseColor(hex)) }
            ?: app.colors.ThemeColors.white

        app.colors.ThemeColors.violet = colors
            .firstOrNull { it.name == "violet" }?.value
            ?.let { hex -> Color(android.graphics.Color.parseColor(hex)) }
            ?: app.colors.ThemeColors.violet

        app.colors.ThemeColors.blurple = colors
            .firstOrNull { it.name == "blurple" }?.value
            ?.let { hex -> Color(android.graphics.Color.parseColor(hex)) }
            ?: app.colors.ThemeColors.blurple

        app.colors.ThemeColors.aqua = colors
            .firstOrNull { it.name == "aqua" }?.value
            ?.let { hex -> Color(android.graphics.Color.parseColor(hex)) }
            ?: app.colors.ThemeColors.aqua

        app.colors.ThemeColors.lightAqua = colors
            .firstOrNull { it.name == "light_aqua" }?.value
            ?.let { hex -> Color(android.graphics.Color.parseColor(hex)) }
            ?: app.colors.ThemeColors.lightAqua

        app.colors.ThemeColors.orange = colors
            .firstOrNull { it.name == "orange" }?.value
            ?.let { hex -> Color(android.graphics.Color.parseColor(hex)) }
            ?: app.colors.ThemeColors.orange

        app.colors.ThemeColors.lightOrange = colors
            .firstOrNull { it.name == "light_orange" }?.value
            ?.let { hex -> Color(android.graphics.Color.parseColor(hex)) }
            ?: app.colors.ThemeColors.lightOrange

        // Style colors are stored only after every theme color has parsed.
        val styleColors = ArrayList(colorsResponse.styleColors.map {
            SdkStyleColor(it.key, it.value)
        })

        colorStore.replaceStyleColors(styleColors)
    }

    /**
     * The whole string table is replaced, so keys absent from this map are removed.
     */
    suspend fun updateLocalizations(localizationResponse: Map<String, String>) {
        val item = ArrayList(localizationResponse.map {
            SdkString(it.key, it.value)
        })

        localizationStore.replaceStrings(item)
    }

    fun getConfigs(forceToRefresh: Boolean): Flow<Result2<List<Any?>>> = flow {
        // Initial loading of colors, fonts and localized strings.
        // In case there are no colors stored locally, the default
        // configurations are set before emitting the stored values.
        if (colorStore.getAllColors().isEmpty()) {
            setDefaultConfigs()
        }

        // Stored values are emitted first so callers get something before the network call. A
        // second round follows only when the fetch reports success.
        emit(Result2.Success(localizationStore.getAllStrings()))
        emit(Result2.Success(colorStore.getAllColors()))
        emit(Result2.Success(colorStore.getAllStyleColors()))
        emit(Result2.Success(dataStore.getAllFonts()))

        val configsWereLoaded = fetchRemoteConfigs(forceToRefresh)
        if (!configsWereLoaded) return@flow

        // Once configs are successfully updated, emit the new values
        emit(Result2.Success(localizationStore.getAllStrings()))
        emit(Result2.Success(colorStore.getAllColors()))
        emit(Result2.Success(colorStore.getAllStyleColors()))
        emit(Result2.Success(dataStore.getAllFonts()))
    }
}
