/*
 * Holds four lists of config entries and an optional Metrics value as state flows for observers,
 * and keeps them current from the repository. Each list's starting value comes from AppResources,
 * using one resource set when the holder's current brand is ConfigMode.Remote.INSTANCE and another
 * in every other case, including when current is null. Init starts a repository refresh, then
 * collects peConfigState and wpConfigState for as long as viewModelScope lives. Each Success
 * result replaces the matching flow's value, and any other result leaves the state unchanged.
 */
package com.norvorio.programenginesdk.data.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norvorio.programenginesdk.config.LocalizationKey
import app.theme2.AppResources
import colors.entity.ColorEntry
import colors.entity.ColorItem
import com.norvorio.programenginesdk.data.model.remote.Metrics
import sdk.ConfigHolder
import sdk.ConfigMode
import sdk.theme.SdkFonts as LocalizationEntry
import sdk.theme.SdkStrings as TextEntry
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class SdkConfigsViewModel(
    private val repository: SdkConfigsRepository,
    internal val settings: ConfigHolder
) : ViewModel() {
    /**
     * The brand is read only once, at construction, so a later brand change does not re-pick this
     * starting list; after that, only peConfigState updates replace it.
     */
    private val _primaryConfig = MutableStateFlow<List<TextEntry>>(
        when (repository.configHolder.current?.brand) {
            ConfigMode.Remote.INSTANCE -> AppResources.generalStrings.map {
                TextEntry(key = it.key, value = it.value)
            }
            else -> AppResources.englishStrings.map {
                TextEntry(key = it.key, value = it.value)
            }
        }
    )
    /**
     * Callers get the same MutableStateFlow instance, not a read-only view.
     */
    val primaryConfigs = _primaryConfig

    private val _secondaryConfig = MutableStateFlow<List<ColorEntry>>(
        when (repository.configHolder.current?.brand) {
            ConfigMode.Remote.INSTANCE -> AppResources.darkColors.sdkColors.map {
                ColorEntry(it.key, it.value)
            }
            else -> AppResources.lightColors.sdkColors.map {
                ColorEntry(it.key, it.value)
            }
        }
    )
    val secondaryConfigs = _secondaryConfig

    private val _tertiaryConfig = MutableStateFlow<List<ColorItem>>(
        when (repository.configHolder.current?.brand) {
            ConfigMode.Remote.INSTANCE -> AppResources.darkColors.styleColors.map {
                ColorItem(it.key, it.value)
            }
            else -> AppResources.lightColors.styleColors.map {
                ColorItem(it.key, it.value)
            }
        }
    )
    val tertiaryConfigs = _tertiaryConfig

    private val _listConfig = MutableStateFlow<List<LocalizationEntry>>(
        when (repository.configHolder.current?.brand) {
            // With the Remote brand the list starts from AppResources.noItems instead of
            // textStyles.
            ConfigMode.Remote.INSTANCE -> AppResources.noItems
            else -> AppResources.textStyles
        }
    )
    val listConfigs = _listConfig

    /**
     * This stays null until wpConfigState delivers a Success.
     */
    private val _localizationKeys = MutableStateFlow<Metrics?>(null)
    val localizationKeys = _localizationKeys
    val localizedStrings = repository.labels

    private var configsJob: Job? = null

    init {
        configsJob?.cancel()
        // The refresh runs in its own coroutine, so the collectors below start without waiting for
        // it.
        configsJob = viewModelScope.launch {
            repository.updateConfigs(false)
        }

        viewModelScope.launch {
            repository.peConfigState.onEach {
                if (it is Result2.Success) {
                    // The type of the picked element decides which config list receives the update
                    val data = it.data as? List<*> ?: emptyList<Any>()
                    // Only the first element is tested, and filterIsInstance then drops elements
                    // of other types. For example, [TextEntry, ColorItem] sets the primary list to
                    // just the TextEntry.
                    when (data.firstOrNull()) {
                        is TextEntry -> _primaryConfig.value = data.filterIsInstance<TextEntry>()
                        is ColorEntry -> _secondaryConfig.value =
                            data.filterIsInstance<ColorEntry>()
                        is ColorItem -> _tertiaryConfig.value =
                            data.filterIsInstance<ColorItem>()
                        is LocalizationEntry -> _listConfig.value =
                            data.filterIsInstance<LocalizationEntry>()
                    }
                }
            }.collect()
        }

        viewModelScope.launch {
            repository.wpConfigState.onEach {
                if (it is Result2.Success) {
                    // If the data is not Metrics, as? yields null, which resets the value.
                    _localizationKeys.value = it.data as? Metrics
                }
            }.collect()
        }
    }
}
