/*
 * Backs a screen telling the user a coaching service is not offered at their club. It reads the
 * required service from saved state, then loads a header asset and the club's contact details into
 * Compose state. The club load runs before the screen is tracked under a title chosen by the
 * service. The contact sheet's visibility is state held here, and call or email taps become
 * UiEvents carrying the stored contact values.
 */
package com.quanebex.userapp.modules.coaching.notoffered

import contentassets.AssetResult
import android.os.Parcelable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.modules.mediadownload.MediaDownloadWrapper
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.contentstack.CSAsset
import com.quanebex.userapp.shared.contentstack.CSFileType
import com.quanebex.userapp.shared.contentstack.ContentStackService
import com.quanebex.userapp.shared.data.ClubService
import java.io.Serializable
import kotlinx.coroutines.launch
import media.MediaItem

class ServiceNotOfferedViewModel(
    private val clubService: ClubService,
    val analytics : IAnalytics,
    savedStateHandle: SavedStateHandle,
    val mediaDownloadWrapper: MediaDownloadWrapper,
    contentstackService: ContentStackService
) : BaseViewModel<ServiceNotOfferedViewModel.UiEvent>(null) {

    /**
     * Only one header path runs per load: image assets go to headerAsset, while any other file
     * type, or a missing asset, sets headerImageUrl and possibly headerImage.
     */
    val headerAsset = mutableStateOf<AssetResult?>(null)
    val headerImageUrl = mutableStateOf<String?>(null)
    val headerImage = mutableStateOf<MediaItem?>(null)

    val displayName = mutableStateOf("")
    val email = mutableStateOf("")
    val phoneNumber = mutableStateOf("")
    val showLoading = mutableStateOf(false)
    val isContactGymVisible = mutableStateOf(false)

    // Reads the required "service" navigation argument
    val coachingService: CoachingService = run {
        // Construction fails straight away when the key is absent, so no instance exists without a
        // service.
        if (!savedStateHandle.contains("service")) {
            throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
        }
        // Throws only if CoachingService implements neither Parcelable nor Serializable.
        if (!Parcelable::class.java.isAssignableFrom(CoachingService::class.java)
            && !Serializable::class.java.isAssignableFrom(CoachingService::class.java)
        ) {
            throw UnsupportedOperationException(
                CoachingService::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // A stored null also throws instead of falling back to a default.
        savedStateHandle.get<CoachingService>("service")
            ?: throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value")
    }

    init {
        // The response may be null, and the state updates are launched on viewModelScope from
        // inside the callback.
        contentstackService.getAssets(ContentStackService.Page.forService(coachingService).item) { response ->
            val headerAsset = response?.get(CSAsset.HeaderAsset)
            viewModelScope.launch {
                // A null asset fails this check, so it sets headerImageUrl to null and skips the
                // media lookup.
                if (headerAsset?.fileType == CSFileType.Image) {
                    this@ServiceNotOfferedViewModel.headerAsset.value = headerAsset
                } else {
                    this@ServiceNotOfferedViewModel.headerImageUrl.value = headerAsset?.url
                    this@ServiceNotOfferedViewModel.headerImageUrl.value?.let {
                        headerImage.value = mediaDownloadWrapper.getMediaItem(it)
                    }
                }            }
        }

        viewModelScope.launch {
            // Screen tracking waits until this suspend call finishes.
            getClub()

            when (coachingService) {
                CoachingService.GENERAL_COACHING -> analytics.trackScreen("General Coaching Not Offered", IAnalytics.ScreenProps.NotOfferedProps())
                CoachingService.PERSONAL_TRAINING -> analytics.trackScreen("Personal Training Not Offered", IAnalytics.ScreenProps.NotOfferedProps())
                CoachingService.FITNESS_CONSULTATION -> analytics.trackScreen("Fitness Consultation Not Offered", IAnalytics.ScreenProps.NotOfferedProps())
                CoachingService.GROUP_TRAINING -> analytics.trackScreen("Group Training Not Offered", IAnalytics.ScreenProps.NotOfferedProps())
            }
        }
    }

    private suspend fun getClub() {
        // A failed result leaves the empty-string defaults in place, and a null email or phone
        // number becomes "".
        clubService.getMyClub(false).getOrNull()?.let {
            displayName.value = it.displayName()
            email.value = it.email ?: ""
            phoneNumber.value = it.phoneNumber ?: ""
        }
    }

    fun onContactGymClick() {
        isContactGymVisible.value = true
    }

    /**
     * Lets the view write the visibility back, for example when the sheet is dismissed.
     */
    fun onContactGymStateChange(visible: Boolean) {
        isContactGymVisible.value = visible
    }

    /**
     * Sends the current value, which is "" if the club has not loaded or had no number.
     */
    fun onCallClick() = coordinate(UiEvent.CallGym(phoneNumber.value))

    fun onEmailClick() = coordinate(UiEvent.EmailGym(email.value))

    sealed class UiEvent : BaseViewModel.UiState {
        class CallGym(val phoneNumber: String) : UiEvent()
        class EmailGym(val emailAddress: String): UiEvent()
    }
}
