/*
 * Exposes the SDK strings, dark colors, light colors and fonts as separate LiveData lists.
 * Construction starts a non-forced load, and fetchConfigData collects the repository's config flow
 * in viewModelScope. Each Success list is routed to one LiveData by the type of its first element,
 * while Loading and Failure results leave every LiveData unchanged.
 */
package com.norvorio.community.data.repository

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norvorio.community.config.LocalizationKey
import kotlinx.coroutines.launch
import sdk.theme.SdkDarkColor
import sdk.theme.SdkFonts
import sdk.theme.SdkLightColor
import sdk.theme.SdkStrings

class SdkConfigsViewModel(val repository: SdkConfigsRepository): ViewModel() {

    val stringConfigs = MutableLiveData<List<SdkStrings>>()

    val darkColorConfigs = MutableLiveData<List<SdkDarkColor>>()

    val lightColorConfigs = MutableLiveData<List<SdkLightColor>>()

    val fontConfigs = MutableLiveData<List<SdkFonts>>()

    /**
     * Read from the repository once at construction; it is nullable, so callers must check it
     * before invoking.
     */
    val localizedStrings: ((LocalizationKey) -> String?)? = repository.localizedStrings

    init {
        fetchConfigData(false)
    }

    fun fetchConfigData(forceRefresh: Boolean) {
        viewModelScope.launch {
            repository.getConfigs(forceRefresh).collect { result ->
                if (result is Result2.Success) {
                    val data = result.data
                    // The type of the first element decides which config list was loaded.
                    when (data.firstOrNull()) {
                        is SdkStrings -> {
                            stringConfigs.value = data.filterIsInstance<SdkStrings>()
                        }

                        is SdkDarkColor -> {
                            darkColorConfigs.value = data.filterIsInstance<SdkDarkColor>()
                        }

                        is SdkLightColor -> {
                            lightColorConfigs.value = data.filterIsInstance<SdkLightColor>()
                        }

                        is SdkFonts -> {
                            fontConfigs.value = data.filterIsInstance<SdkFonts>()
                        }
                    }
                }
            }
        }
    }

}
