package com.norvorio.programenginesdk.data.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norvorio.programenginesdk.config.LocalizationKey
import configuration.ConfigHolder
import configuration.ConfigMode
import app.workout2.DefaultConfigs
import model.ColorEntry
import model.ColorItem
import model.LocalizationEntry
import model.TextEntry
import kotlin.collections.d_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class SdkConfigsViewModel(
    private val repository: SdkConfigsRepository,
    private val settings: ConfigHolder
) : ViewModel() {
    /**
     * Starts from bundled defaults chosen by the payload mode, so collectors have a list before
     * any repository result arrives; a null payload counts as non-remote.
     */
    private val _primaryConfig = MutableStateFlow<List<TextEntry>>(
        when (repository.configHolder.payload?.mode) {
            ConfigMode.Remote  -> DefaultConfigs.textRemote.map {
                TextEntry(key = it.key, value = it.value)
            }
            else -> DefaultConfigs.textDefaults.map {
                TextEntry(key = it.key, value = it.value)
            }
        }
    )
    /**
     * Exposed as the mutable flow itself, so outside code can also set the value.
     */
    val primaryConfigs = _primaryConfig

    /**
     * Same mode rule as the text list: only Remote picks the remote color set, anything else or a
     * missing payload gives the default set.
     */
    private val _secondaryConfig = MutableStateFlow<List<ColorEntry>>(
        when (repository.configHolder.payload?.mode) {
            ConfigMode.Remote -> DefaultConfigs.colorsRemote.entries.map {
                ColorEntry(key = it.key, value = it.value)
            }
            else -> DefaultConfigs.colorsDefault.entries.map {
                ColorEntry(key = it.key, value = it.value)
            }
        }
    )
    val secondaryConfigs = _secondaryConfig

    private val _tertiaryConfig = MutableStateFlow<List<ColorItem>>(
        when (repository.configHolder.payload?.mode) {
            ConfigMode.Remote -> DefaultConfigs.colorsRemote.items.map {
                ColorItem(key = it.key, value = it.value)
            }
            else -> DefaultConfigs.colorsDefault.items.map {
                ColorItem(key = it.key, value = it.value)
            }
        }
    )
    val tertiaryConfigs = _tertiaryConfig

    /**
     * Localization entries are used as they stand, with no mapping into a new type.
     */
    private val _listConfig = MutableStateFlow<List<LocalizationEntry>>(
        when (repository.configHolder.payload?.mode) {
            ConfigMode.Remote -> DefaultConfigs.localizationRemote
            else -> DefaultConfigs.localizationDefault
        }
    )
    val listConfigs = _listConfig

    private val _localizationKeys = MutableStateFlow<Map<LocalizationKey, String>>(
        DefaultConfigs.keyLabels.values
    )
    val localizationKeys = _localizationKeys
    val localizedStrings = repository.labels

    private var configsJob: Job? = null

    init {
        configsJob?.cancel()
        // Loads configs without forcing a refresh; any earlier load job is cancelled first so only
        // one load runs at a time.
        configsJob = viewModelScope.launch {
            repository.updateConfigs(false)
        }

        viewModelScope.launch {
            // Only successful results replace a list; loading and failure states leave the last
            // value in place.
            repository.peConfigState.onEach {
                if (it is Result2.Success) {
                    // The type of the picked element decides which config list receives the update
                    when (d_2.b0(it.data)) {
                        is TextEntry -> _primaryConfig.value = it.data.filterIsInstance<TextEntry>()
                        is ColorEntry -> _secondaryConfig.value =
                            it.data.filterIsInstance<ColorEntry>()
                        is ColorItem -> _tertiaryConfig.value =
                            it.data.filterIsInstance<ColorItem>()
                        is LocalizationEntry -> _listConfig.value =
                            it.data.filterIsInstance<LocalizationEntry>()
                    }
                }
            }.collect()
        }

        viewModelScope.launch {
            // A successful result replaces the whole key-to-label map rather than merging into it.
            repository.wpConfigState.onEach {
                if (it is Result2.Success) {
                    _localizationKeys.value = it.data
                }
            }.collect()
        }
    }
}
