/*
 * Keeps the SDK's theme colors, strings and text styles in local DAO storage and serves them as a
 * flow of SdkConfigs snapshots. getConfigs seeds defaults when no light colors are stored and
 * emits what storage holds. It then calls fetchRemoteConfigs, and on success reads storage again
 * and emits a second snapshot with the fetched metrics. updateColors also writes parsed light
 * colors into the shared ColorDefaults object.
 */
package com.norvorio.oblania.data.repository

import android.graphics.Color
import androidx.compose.ui.graphics.Color as ComposeColor
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.data.model.remote.ConfigsResponse
import com.norvorio.oblania.data.model.remote.Metrics
import kotlinx.coroutines.flow.flow
import rr.RemoteMode
import rr.SdkSettings
import sr.ConfigMapper
import app.theme4.DesignTokens
import app.theme4.SdkColors
import app.theme4.SdkConfigs
import app.selvavo.SdkDarkColor
import app.selvavo.SdkLightColor
import app.selvavo.SdkStrings
import app.lorsavik.FontDao
import app.lorsavik.TextDao
import app.lorsavik.LorsaVikDao
import wr.ConfigsDataSource
import zr.ColorDefaults

class SdkConfigsRepository(
    private val configsDataSource: ConfigsDataSource,
    private val configMapper: ConfigMapper<ConfigsResponse, SdkConfigs>,
    private val localStore: LorsaVikDao,
    private val textDao: TextDao,
    private val fontDao: FontDao,
    private val settings: SdkSettings
) {

    /**
     * Set only after a successful remote fetch; while true, fetchRemoteConfigs skips the network
     * unless force is passed.
     */
    var isFetched: Boolean = false
    /**
     * Stays null until a fetch succeeds; getConfigs puts it only into the second snapshot.
     */
    var remoteConfig: Metrics? = null
    val localizedStrings: ((LocalizationKey) -> String)? = settings.remote?.getString

    /**
     * Also returns true when settings supply colors, even if the fetch was skipped or failed,
     * which still makes getConfigs emit a second snapshot.
     */
    suspend fun fetchRemoteConfigs(force: Boolean): Boolean {
        var success = false
        (!isFetched || force).let { shouldProceed ->
            if (!shouldProceed) return success
            // Only the success branch is handled; on failure nothing is stored and isFetched stays
            // false, so the next call tries again.
            configsDataSource.getConfigs().onSuccess { raw ->
                    val configsSnapshot = configMapper.map(raw)

                    // Each section is written only when the mapped snapshot carries it, so a
                    // partial response does not touch the others.
                    configsSnapshot.sdkColors?.let { color ->
                        updateColors(color)
                    }
                    configsSnapshot.sdkTranslations?.let { string ->
                        updateStrings(string)
                    }
                    configsSnapshot.sdkFonts?.let { textStyle ->
                        fontDao.insertTextStyles(textStyle)
                    }
                    this.remoteConfig = configsSnapshot.metrics

                    success = true
                    this.isFetched = true
            }
        }
        // Colors given in the SDK settings are applied on top of the fetched theme
        settings.remote?.colors?.let { colors ->
            updateColors(colors)
            success = true
        }
        return success
    }

    suspend fun setDefaultConfigs() {
        // Defaults are seeded only when the brand's languageCode equals RemoteMode.Standard.value;
        // otherwise getConfigs emits whatever storage holds, possibly nothing.
        if (settings.remote?.brand?.languageCode != RemoteMode.Standard.value) return
        fontDao.insertTextStyles(DesignTokens.textStyles)
        updateColors(DesignTokens.themes)
        // A language of "es" picks darkStrings, and "en", any other value or null picks
        // lightStrings.
        val strings = when (settings.remote?.language) {
            "en" -> DesignTokens.lightStrings
            "es" -> DesignTokens.darkStrings
            else -> DesignTokens.lightStrings
        }
        updateStrings(strings)
    }

    /**
     * Light colors go both to storage and to ColorDefaults, while dark colors go only to storage.
     */
    suspend fun updateColors(theme: SdkColors) {
        theme.lightModeColors.map {
            SdkLightColor(it.key, it.value)
        }.let { lightColors ->
            localStore.insertLightColors(lightColors)
            // find takes the first entry with a matching key, so with duplicate keys only that
            // first value reaches ColorDefaults, while every entry is passed to insertLightColors.
            ColorDefaults.apply {
                // Each named color keeps its current value when the key is absent or its value
                // cannot be parsed.
                deepPurple = lightColors.find { it.key == "deep_purple" }?.value?.let { runCatching { ComposeColor(Color.parseColor(it)) }.getOrNull() } ?: deepPurple
                white = lightColors.find { it.key == "white" }?.value?.let { runCatching { ComposeColor(Color.parseColor(it)) }.getOrNull() } ?: white
                violet = lightColors.find { it.key == "violet" }?.value?.let { runCatching { ComposeColor(Color.parseColor(it)) }.getOrNull() } ?: violet
                blurple = lightColors.find { it.key == "blurple" }?.value?.let { runCatching { ComposeColor(Color.parseColor(it)) }.getOrNull() } ?: blurple
                aqua = lightColors.find { it.key == "aqua" }?.value?.let { runCatching { ComposeColor(Color.parseColor(it)) }.getOrNull() } ?: aqua
                lightAqua = lightColors.find { it.key == "light_aqua" }?.value?.let { runCatching { ComposeColor(Color.parseColor(it)) }.getOrNull() } ?: lightAqua
                orange = lightColors.find { it.key == "orange" }?.value?.let { runCatching { ComposeColor(Color.parseColor(it)) }.getOrNull() } ?: orange
                lightOrange = lightColors.find { it.key == "light_orange" }?.value?.let { runCatching { ComposeColor(Color.parseColor(it)) }.getOrNull() } ?: lightOrange
            }
        }

        theme.darkModeColors.map {
            SdkDarkColor(it.key, it.value)
        }.also {
            localStore.insertDarkColors(it)
        }

    }

    suspend fun updateStrings(strings: Map<String, String>) {
        strings.entries.map {
            SdkStrings(it.key, it.value)
        }.let {
            textDao.insertStrings(it)
        }
    }

    // Emits the stored configs first, then the remote ones once fetched
    fun getConfigs(force: Boolean) = flow {

        // An empty light-color table is the only trigger for seeding; stored dark colors, strings
        // or fonts do not count.
        val currentLightColors = localStore.getLightColors()

        if (currentLightColors.isEmpty()) {
            setDefaultConfigs()
        }

        val textStyles = fontDao.getTextStyles()
        // Light colors are read again after any seeding instead of reusing currentLightColors.
        val theme = SdkColors(
            localStore.getLightColors().associate { it.key to it.value },
            localStore.getDarkColors().associate { it.key to it.value }
        )
        val strings = textDao.getStrings().associate { it.key to it.value }

        // Metrics are null in this first snapshot even if an earlier fetch already set
        // remoteConfig.
        val updatedState =
            SdkConfigs(theme, strings, textStyles, null)

        emit(updatedState)

        // The flow suspends here for the fetch, and collectors already hold the stored snapshot.
        val apiResult = fetchRemoteConfigs(force)

        if (apiResult) {

            // The second snapshot reads the theme, strings and text styles again after the fetch,
            // so colors, strings or text styles stored by that fetch are included.
            val remoteUpdatedState = SdkConfigs(
                SdkColors(
                    localStore.getLightColors().associate { it.key to it.value },
                    localStore.getDarkColors().associate { it.key to it.value }
                ),
                textDao.getStrings().associate { it.key to it.value },
                fontDao.getTextStyles(),
                remoteConfig
            )

            emit(remoteUpdatedState)

        }

    }

}
