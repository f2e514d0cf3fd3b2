/*
 * Loads the gym-pass page assets from the content service and exposes the background and
 * full-screen image URLs as Compose state. It then resolves a media item for the full-screen URL
 * through the download wrapper. onGetPass emits FindGym, which the fragment turns into navigation.
 */
package com.quanebex.userapp.modules.coaching.gympass

import androidx.compose.runtime.mutableStateOf
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.mediadownload.MediaDownloadWrapper
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.contentstack.CSAsset
import com.quanebex.userapp.shared.contentstack.ContentStackService
import kotlinx.coroutines.launch
import media.MediaItem

class GymPassIntroViewModel @ViewModelInject constructor(
    val mediaDownloadWrapper: MediaDownloadWrapper,
    service: ContentStackService,
) : BaseViewModel<BaseViewModel.UiState>(null) {

    val backgroundImageUrl = mutableStateOf<String?>(null)
    val fullScreenImageUrl = mutableStateOf<String?>(null)

    /**
     * Stays null until the wrapper resolves an item, and also when there is no full-screen URL, so
     * readers must handle null.
     */
    var mediaItem: MediaItem? = null

    init {
        service.getAssets(ContentStackService.Page.GymPass.item) { assets ->
            backgroundImageUrl.value = assets?.get(CSAsset.BackgroundImage)?.url
            fullScreenImageUrl.value = assets?.get(CSAsset.FullScreenAsset)?.url
            // The coroutine runs after the URL state is set, so it reads the new value; a null URL
            // skips the lookup.
            viewModelScope.launch {
                fullScreenImageUrl.value?.run {
                    mediaItem = mediaDownloadWrapper.getMediaItem(this)
                }
            }
        }
    }

    fun onGetPass() = coordinate(UiEvent.FindGym)

    sealed class UiEvent : BaseViewModel.UiState {
        data object FindGym : UiEvent()
    }
}
