/*
 * Holds the video dialog's playback state as Compose state. On creation it reads the navigation
 * arguments, then looks up a downloaded media item for the URL on appDispatchers and exposes
 * either that item or the raw URL. Closing is signalled as a CloseEvent.
 */
package com.quanebex.userapp.modules.coaching.video

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.mediadownload.MediaDownloadWrapper
import com.quanebex.userapp.shared.android.BaseViewModel
import androidx.media3.common.MediaItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dispatchers.AppDispatchers

class VideoBottomDialogViewModel(savedStateHandle: SavedStateHandle, private val mediaDownloadWrapper: MediaDownloadWrapper, appDispatchers: AppDispatchers) :
    BaseViewModel<VideoBottomDialogViewModel.Event>(null) {

    private val videoUrl: String
    val source = mutableStateOf("")
    val downloadedVideo = mutableStateOf<MediaItem?>(null)
    val isMuted = mutableStateOf(true)
    val isFullscreen = mutableStateOf(false)

    init {

        // Extract arguments from SavedStateHandle
        val args = VideoBottomDialogFragmentArgs.fromSavedStateHandle(savedStateHandle)

        videoUrl = args.videoUrl
        // This starts from the argument, which is true when the caller passed no isMuted.
        isMuted.value = args.isMuted
        viewModelScope.launch {
            downloadedVideo.value = withContext(appDispatchers){ mediaDownloadWrapper.getMediaItem(videoUrl) }
            // With no downloaded item, the remote URL becomes the source. Otherwise source stays
            // empty and downloadedVideo carries the item.
            if (downloadedVideo.value == null) {
                source.value = videoUrl
            }
        }
    }

    fun onClose() {
        coordinate(Event.CloseEvent)
    }

    sealed class Event : BaseViewModel.UiState{
        object CloseEvent : Event()
    }
}
