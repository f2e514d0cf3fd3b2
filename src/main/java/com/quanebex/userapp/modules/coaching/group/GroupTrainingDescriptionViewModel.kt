/*
 * Backs a group-training description screen. It reads a required club and an optional
 * popToSchedule flag from saved navigation state, then loads header and full-screen asset
 * references from the content service into observable Compose state. An image header is kept as
 * the asset itself. Any other header with a URL is resolved through the media download wrapper
 * into a media item. The two click handlers pass events to the inherited coordinate, using the
 * club, the flag and the full-screen URL gathered here.
 */
package com.quanebex.userapp.modules.coaching.group

import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import contentassets.AssetResult
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.modules.mediadownload.MediaDownloadWrapper
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.contentstack.CSAsset
import com.quanebex.userapp.shared.contentstack.CSFileType
import com.quanebex.userapp.shared.contentstack.ContentStackService
import kotlinx.coroutines.launch
import media.MediaItem
import java.io.Serializable

internal class GroupTrainingDescriptionViewModel(
    savedStateHandle: SavedStateHandle,
    private val mediaDownloadWrapper: MediaDownloadWrapper,
    service: ContentStackService,
) : BaseViewModel<BaseViewModel.UiState>(null) {
    internal val club: ClubProfile
    internal val popToSchedule: Boolean

    // Reads the navigation arguments from the saved state
    init {
        if (!savedStateHandle.contains("club")) {
            throw IllegalArgumentException("Required argument \"club\" is missing and does not have an android:defaultValue")
        }
        // ClubProfile is a fixed compile-time type, so this check either always passes or always
        // throws, before the argument is ever read.
        if (!Parcelable::class.java.isAssignableFrom(ClubProfile::class.java) &&
            !Serializable::class.java.isAssignableFrom(ClubProfile::class.java)
        ) {
            throw UnsupportedOperationException(
                ClubProfile::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
            )
        }
        val clubArg = savedStateHandle.get<ClubProfile>("club")
            ?: throw IllegalArgumentException("Argument \"club\" is marked as non-null but was passed a null value")
        // An absent key defaults to false, but a key that is present and holds null throws.
        val popToScheduleArg: Boolean = if (savedStateHandle.contains("popToSchedule")) {
            savedStateHandle.get<Boolean>("popToSchedule")
                ?: throw IllegalArgumentException("Argument \"popToSchedule\" of type boolean does not support null values")
        } else {
            false
        }
        club = clubArg
        popToSchedule = popToScheduleArg
    }

    internal var buttonEnabled by mutableStateOf(value = true)

    var headerAsset: AssetResult? by mutableStateOf(value = null)
    var headerImageUrl: String? by mutableStateOf(value = null)

    var headerMedia: MediaItem? by mutableStateOf(value = null)

    internal var headerImageLabel: String? by mutableStateOf(value = null)

    var fullScreenUrl: String? = null

    init {
        service.getAssets(ContentStackService.Page.forService(CoachingService.GROUP_TRAINING).item) {
            // A null result from getAssets is treated as an empty map, so every header field and
            // fullScreenUrl end up null.
            val assets = it ?: emptyMap()
            val asset = assets[CSAsset.HeaderAsset]
            headerImageLabel = assets[CSAsset.HeaderImageAccessibilityLabel]?.url
            // headerImageLabel and fullScreenUrl are assigned directly in the callback, while the
            // header fields are set only when this coroutine runs.
            viewModelScope.launch {
                when (asset?.fileType) {
                    CSFileType.Image -> {
                        headerAsset = asset
                    }

                    else -> {
                        headerImageUrl = asset?.url
                        headerImageUrl?.let { headerMedia = mediaDownloadWrapper.getMediaItem(it) }
                    }
                }
            }
            fullScreenUrl = assets[CSAsset.FullScreenAsset]?.url
        }
    }

    fun onButtonClick() {
        viewModelScope.launch {
            // The button is disabled while coordinate runs and re-enabled in finally, even if
            // coordinate throws, so the UI can ignore repeat taps in between.
            buttonEnabled = false
            try {
                coordinate(
                    GroupTrainingDescriptionEvent.GroupTrainingSchedule(club = club, popToSchedule = popToSchedule),
                )
            } finally {
                buttonEnabled = true
            }
        }
    }

    fun onVideoClicked() {
        viewModelScope.launch {
            // Before assets load, or when no full-screen asset exists, the event carries an empty
            // string.
            coordinate(GroupTrainingDescriptionEvent.FullScreenVideo(fullScreenUrl ?: ""))
        }
    }

    /**
     * Each event is a UiState subtype handed to coordinate. FullScreenVideo carries only a URL,
     * and GroupTrainingSchedule carries the club and flag read at init.
     */
    internal sealed class GroupTrainingDescriptionEvent : BaseViewModel.UiState {
        internal data class FullScreenVideo(
            internal val videoUrl: String,
        ) : GroupTrainingDescriptionEvent()

        internal data class GroupTrainingSchedule(
            internal val club: ClubProfile,
            internal val popToSchedule: Boolean,
        ) : GroupTrainingDescriptionEvent()
    }
}
