package com.norvorio.community.data.repository

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norvorio.community.config.LocalizationKey
import kotlinx.coroutines.launch
import theme.SdkColor
import theme.SdkFont
import theme.SdkImage
import theme.SdkString

/**
 * Each config kind has its own LiveData, and a list of one kind never overwrites another kind's
 * list.
 */
class SdkConfigsViewModel(val repository: SdkConfigsRepository): ViewModel() {

    val sdkStrings = MutableLiveData<List<SdkString>?>()

    val sdkImages = MutableLiveData<List<SdkImage>?>()

    val sdkColors = MutableLiveData<List<SdkColor>?>()

    val sdkFonts = MutableLiveData<List<SdkFont>?>()

    val localizedStrings: (LocalizationKey) -> String = repository.localizedStrings

    init {
        // Creating the model loads configs at once, using cached data when the repository allows
        // it.
        fetchConfigData(false)
    }

    fun fetchConfigData(forceRefresh: Boolean) {
        viewModelScope.launch {
            // Only successful results update state; loading and failure results are dropped, so
            // the last good values stay.
            repository.getConfigs(forceRefresh).collect { result ->
                if (result is Result2.Success) {
                    val data = result.data
                    // The type of the first element decides which config list was loaded.
                    when (data.firstOrNull()) {
                        is SdkString -> {
                            // An empty list matches no branch, so an empty result leaves every
                            // LiveData unchanged.
                            sdkStrings.value = data.filterIsInstance<SdkString>()
                        }

                        is SdkImage -> {
                            sdkImages.value = data.filterIsInstance<SdkImage>()
                        }

                        is SdkColor -> {
                            sdkColors.value = data.filterIsInstance<SdkColor>()
                        }

                        is SdkFont -> {
                            sdkFonts.value = data.filterIsInstance<SdkFont>()
                        }
                    }
                }
            }
        }
    }

}
