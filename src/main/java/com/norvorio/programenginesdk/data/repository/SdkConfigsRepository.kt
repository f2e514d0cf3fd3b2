package com.norvorio.programenginesdk.data.repository

import androidx.compose.ui.graphics.Color
import androidx.core.graphics.toColorInt
import com.norvorio.programenginesdk.config.LocalizationKey
import androidx.lifecycle.Observer
import app.colors.ThemeColors
import app.services.ConfigsServiceHolder
import app.theme2.AppResources
import app.workout2.SdkColors
import app.workout2.SdkConfigs
import colors.entity.ColorEntry
import colors.entity.ColorItem
import colors.store.ColorDao
import colors.store.TextDao
import colors.store.FontDao
import data.model.remote2.PeConfigsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.data.mapper.Mapper
import sdk.ConfigHolder
import sdk.ConfigMode
import sdk.theme.SdkStrings

internal class SdkConfigsRepository(
    private val dataSource: ConfigsServiceHolder,
    configMapper: Mapper<PeConfigsResponse, SdkConfigs>,
    private val peStore: ColorDao,
    private val wpStore: TextDao,
    private val textStore: FontDao,
    internal val configHolder: ConfigHolder,
) {
    private var hasFetchedRemote = false

    private val configMapper: Mapper<PeConfigsResponse, SdkConfigs> = configMapper
    
    // Localization label lookup from the ConfigHolder payload
    internal val labels: ((LocalizationKey) -> String?)? = configHolder.current?.getString
    
    // PE Configs flow; it keeps the four lists of a load (texts, light and dark colors, localizations)
    val peConfigState = MutableSharedFlow<Result2<Any?>?>(replay = 4)
    
    // WP Configs State Flow
    val wpConfigState = MutableStateFlow<Result2<Any?>?>(null)

    // When the language changes, refetch configs from the API with the new locale
    private val languageChangeObserver = Observer<Boolean> { changed ->
        if (changed) CoroutineScope(Dispatchers.IO).launch {
            // Runs on a new IO scope that is not tied to this repository, so a refetch started
            // here outlives any caller; forceUpdate bypasses the once-only guard in
            // fetchRemoteConfigs.
            updateConfigs(forceUpdate = true)
        }
    }

    init {
        // Auto-refetch localizations when language changes
        configHolder.flag.observeForever(languageChangeObserver)
    }

    // Update/load configs
    suspend fun updateConfigs(forceUpdate: Boolean) {
        // If there are no stored light colors yet, set the default configs for the current mode
        val existingLight = peStore.getLightColors()
        // Defaults are written only when the light-color table is empty, so cached remote configs
        // from an earlier run are never overwritten by defaults.
        if (existingLight.isEmpty()) {
            setDefaultConfigs()
        }

        // Emit whatever is in store (default or previously cached)
        peConfigState.emit(Result2.Success(wpStore.getTexts()))
        peConfigState.emit(Result2.Success(peStore.getLightColors()))
        peConfigState.emit(Result2.Success(peStore.getDarkColors()))
        peConfigState.emit(Result2.Success(textStore.getLocalizations()))

        // Attempt to fetch remote updates (PE + WP). If remote fetch succeeds, notify observers.
        val updated = fetchRemoteConfigs(force = forceUpdate)
        // When nothing was updated the cached values emitted above stay current and are not
        // re-emitted.
        if (updated) {
            // Emit updated values to UI
            peConfigState.emit(Result2.Success(wpStore.getTexts()))
            peConfigState.emit(Result2.Success(peStore.getLightColors()))
            peConfigState.emit(Result2.Success(peStore.getDarkColors()))
            peConfigState.emit(Result2.Success(textStore.getLocalizations()))
        }
    }

    /**
     * Fetch remote PE and WP configs and apply them. Skipped once PE configs were applied, unless [force] is set.
     * Returns true if the PE configs were applied and the WP fetch did not fail, or if the SDK config
     * payload supplies a theme, which is applied last.
     */
    private suspend fun fetchRemoteConfigs(force: Boolean): Boolean {
        if (hasFetchedRemote) {
            // Without force, a PE fetch runs at most once per instance; hasFetchedRemote is set
            // only after a successful PE fetch, so a failed one is retried on the next call.
            if (!force) return false
        }
        var anyUpdated = false
        // Fetch PE configs
        val peResult = getPeConfigsResult(dataSource)
        if (peResult is Result2.Success) {
            val remote = configMapper.transform(peResult.data)

            // Apply colors
            remote.sdkColors?.let {
                updateColors(it)
            }
            
            // Save texts
            remote.sdkTranslations?.let { textsMap ->
                saveTexts(textsMap)
            }
            
            // Save/update localizations from API
            remote.sdkFonts?.let { localizations ->
                textStore.insertLocalizations(localizations)
            }
            
            anyUpdated = true
            hasFetchedRemote = true
        }

        // Fetch WP configs
        val wpResult = getWpConfigsResult(dataSource)
        if (wpResult is Result2.Success) {
            // WP config is published through its own flow, separate from the PE values emitted in
            // updateConfigs.
            wpConfigState.value = Result2.Success(wpResult.data.metrics)
        } else {
            // A failed WP fetch marks the whole fetch as not updated
            anyUpdated = false
        }

        // A theme supplied in the SDK config payload is applied on top of the fetched one
        val tc = configHolder.current?.colors
        // The payload theme is reapplied after every remote fetch, so it always wins over the
        // fetched theme and makes the method return true even if both fetches failed.
        if (tc != null) {
            updateColors(tc)
            anyUpdated = true
        }

        return anyUpdated
    }

    // Set default/remote configs based on ConfigMode
    private suspend fun setDefaultConfigs() {
        val cfg = configHolder.current
        val mode = cfg?.brand
        
        // Default mode (or no mode given): apply the built-in defaults
        if (mode == ConfigMode.Default.INSTANCE || mode == null) {
            textStore.insertLocalizations(AppResources.textStyles)
            updateColors(SdkColors(AppResources.lightColors.sdkColors, AppResources.lightColors.styleColors))
            saveTexts(AppResources.englishStrings)
            return
        }

        // Remote mode: apply the built-in fallback defaults for remote mode
        if (mode == ConfigMode.Remote.INSTANCE) {
            textStore.insertLocalizations(AppResources.noItems)
            updateColors(SdkColors(AppResources.darkColors.sdkColors, AppResources.darkColors.styleColors))
            saveTexts(AppResources.generalStrings)
        }
    }

    /**
     * Light colors are persisted before the ThemeColors globals are set, so the store holds the
     * theme even if a color string fails to parse.
     */
    private suspend fun updateColors(themeConfig: SdkColors) {
        // map light theme colors to ColorEntry list and persist them
        val list: ArrayList<ColorEntry> =
            themeConfig.lightModeColors.map { (k, v) ->
                ColorEntry(k, v)
            }.toCollection(ArrayList())
            
        peStore.insertLightColors(list)
        
        // A malformed string such as "purple" or "#12", like a missing key, leaves the previous
        // ThemeColors value untouched.
        list.find { it.key == "deep_purple" }?.value?.let { hexColor ->
            runCatching { ThemeColors.deepPurple = Color(hexColor.toColorInt()) }
        }

        list.find { it.key == "white" }?.value?.let { hexColor ->
            runCatching { ThemeColors.white = Color(hexColor.toColorInt()) }
        }

        list.find { it.key == "violet" }?.value?.let { hexColor ->
            runCatching { ThemeColors.violet = Color(hexColor.toColorInt()) }
        }

        list.find { it.key == "blurple" }?.value?.let { hexColor ->
            runCatching { ThemeColors.blurple = Color(hexColor.toColorInt()) }
        }

        list.find { it.key == "aqua" }?.value?.let { hexColor ->
            runCatching { ThemeColors.aqua = Color(hexColor.toColorInt()) }
        }

        list.find { it.key == "light_aqua" }?.value?.let { hexColor ->
            runCatching { ThemeColors.lightAqua = Color(hexColor.toColorInt()) }
        }

        list.find { it.key == "orange" }?.value?.let { hexColor ->
            runCatching { ThemeColors.orange = Color(hexColor.toColorInt()) }
        }

        list.find { it.key == "light_orange" }?.value?.let { hexColor ->
            runCatching { ThemeColors.lightOrange = Color(hexColor.toColorInt()) }
        }

        // Dark colors are stored only, never copied into ThemeColors, and are written after all
        // light-color parsing has finished.
        val darkList = themeConfig.darkModeColors.map { (k, v) ->
            ColorItem(k, v)
        }.toCollection(ArrayList())
        peStore.insertDarkColors(darkList)
    }

    // Save text configs
    private suspend fun saveTexts(texts: Map<String, String>) {
        // One TextEntry per map entry; an empty map passes an empty list to insertTexts.
        val list = texts.map { (k, v) ->
            SdkStrings(key = k, value = v)
        }.toMutableList()
        wpStore.insertTexts(list)
    }
}
