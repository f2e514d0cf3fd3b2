/*
 * Streams configs from the repository into a state flow that stays null until the first emission,
 * with at most one collection job running.
 */
package com.norvorio.oblania.data.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.theme4.SdkConfigs
import com.norvorio.oblania.config.LocalizationKey
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Exposes the stored, then the fetched, SDK configs; fetchConfigData(true) fetches them again.
 */
class SdkConfigsViewModel(private val repository: SdkConfigsRepository) : ViewModel() {
    private val _configs = MutableStateFlow<SdkConfigs?>(null)
    val configs: StateFlow<SdkConfigs?> = _configs
    val localizationProvider: ((LocalizationKey) -> String)? = repository.localizedStrings
    private var job: Job? = null

    init {
        fetchConfigData(false)
    }

    fun fetchConfigData(force: Boolean) {
        // Cancelling first keeps an older stream from overwriting values from the new one. The
        // fetch started in init passes false.
        job?.cancel()
        job = viewModelScope.launch {
            repository.getConfigs(force).collect { _configs.value = it }
        }
    }
}
