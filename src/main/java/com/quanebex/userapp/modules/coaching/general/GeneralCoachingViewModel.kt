/*
 * Loads and exposes the coaching overview for one coaching service, which is read from saved
 * navigation state. At construction, init starts several independent jobs. A content callback
 * fills the header text and media. A collector mirrors scheduling inventory into local state. A
 * user lookup resolves the membership and then fetches available coaches. A flag read builds the
 * club settings. The coach fetch reads the inventory mirror at the moment it runs, so its session
 * type and duration depend on whether inventory has arrived by then. All results land in the
 * single uiState flow, while clicks go to helper classes that emit UiEvent values through
 * sendEvent.
 */
package com.quanebex.userapp.modules.coaching.general

import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import contentassets.AssetResult
import app.availability.CoachAvailability
import com.quanebex.userapp.modules.api.apiservice.Duration
import com.quanebex.userapp.modules.api.apiservice.InventoryDTO
import com.quanebex.userapp.modules.api.apiservice.InventoryType
import com.quanebex.userapp.modules.api.apiservice.AvailabilitySessionType
import com.quanebex.userapp.modules.coaching.ClubSettings
import com.quanebex.userapp.modules.coaching.bio.CoachDetailsModel
import com.quanebex.userapp.modules.coaching.data.Coach
import com.quanebex.userapp.modules.coaching.data.CoachDtoMapper
import com.quanebex.userapp.modules.coaching.data.CoachingService as CoachingServiceType
import com.quanebex.userapp.modules.mediadownload.MediaDownloadWrapper
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.contentstack.CSAsset
import com.quanebex.userapp.shared.contentstack.CSFileType
import com.quanebex.userapp.shared.contentstack.ContentStackService
import com.quanebex.userapp.shared.data.CoachingService
import com.quanebex.userapp.shared.data.SchedulingService
import com.quanebex.userapp.shared.data.StaffAvailabilityRepository
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger

class GeneralCoachingViewModel(
    savedStateHandle: SavedStateHandle,
    private val userService: UserService,
    private val staffAvailabilityRepository: StaffAvailabilityRepository,
    internal val analytics: IAnalytics,
    private val mediaDownloadWrapper: MediaDownloadWrapper,
    private val coachingService: CoachingService,
    internal val schedulingService: SchedulingService,
    private val ldManager: LDManager,
    contentStackService: ContentStackService,
) : BaseViewModel<GeneralCoachingViewModel.UiEvent>(null) {

    /**
     * Events sent from the coaching overview to its screen.
     */
    sealed class UiEvent : BaseViewModel.UiState {
        class PersonalTrainingCoachClick(val coach: Coach) : UiEvent()
        class BookCoachSession(val coach: Coach) : UiEvent()
        class CoachDetailsOpen(
            val coachDetailsModel: CoachDetailsModel,
        ) : UiEvent()

        class VideoPlay(val url: String) : UiEvent()
        class ServiceSelected(val service: CoachingServiceType) : UiEvent()
    }

    /**
     * Every change goes through update with copy, so the concurrent jobs started in init each
     * replace only their own fields rather than the whole state.
     */
    private val _uiState = MutableStateFlow(GeneralCoachingUiState())
    val uiState: StateFlow<GeneralCoachingUiState> = _uiState.asStateFlow()
    /**
     * Resolved once at construction: a missing key or a stored null throws, so the view model
     * cannot be built without a service argument.
     */
    val service: CoachingServiceType by mutableStateOf(
        run {
            if (!savedStateHandle.contains("service")) {
                throw IllegalArgumentException(
                    "Required argument \"service\" is missing and does not have an android:defaultValue",
                )
            }
            if (!Parcelable::class.java.isAssignableFrom(CoachingServiceType::class.java) &&
                !Serializable::class.java.isAssignableFrom(CoachingServiceType::class.java)
            ) {
                throw UnsupportedOperationException(
                    CoachingServiceType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            savedStateHandle.get<CoachingServiceType>("service")
                ?: throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value")
        },
    )
    internal val clubSettings: MutableState<ClubSettings> =
        mutableStateOf(ClubSettings())
    /**
     * Both stay empty until the user job in init fills them. If the user or membership is missing,
     * both stay empty.
     */
    internal var organizationId = ""
    internal var membershipId = ""
    private val schedulingSessionEvents: MutableState<List<InventoryDTO>> =
        mutableStateOf(emptyList())
    /**
     * Full-screen asset URL from the content callback, read by the video click handler. It is null
     * until that callback runs, or when the asset is absent.
     */
    internal var headerVideoUrl: String? = null
    var isLoadingUser = false

    init {
        // The callback may receive null data. Then the header description and video URL stay null,
        // and updateHeaderAsset takes its non-image branch with a null URL.
        contentStackService.getAssets(ContentStackService.Page.forService(service).item) { data ->
            val asset = data?.get(CSAsset.HeaderAsset)
            val headerContentDescription = data?.get(CSAsset.HeaderImageAccessibilityLabel)

            _uiState.update { it.copy(headerContentDescription = headerContentDescription?.url) }

            // updateHeaderAsset suspends while it looks up the media item, so it runs in a
            // coroutine instead of inside the callback.
            viewModelScope.launch { updateHeaderAsset(asset) }
            headerVideoUrl = data?.get(CSAsset.FullScreenAsset)?.url
        }
        // Null emissions are dropped and equal consecutive lists are skipped, so
        // schedulingSessionEvents only changes when new inventory arrives.
        schedulingService.inventoryFlow.filterNotNull().distinctUntilChanged().onEach {
            schedulingSessionEvents.value = it
        }.launchIn(viewModelScope)
        viewModelScope.launch {
            try {
                // Each early return below ends this job before getCoaches runs, so no loading
                // flag, coach list or error is set when the user, membership or afNumber is
                // missing.
                val user = userService.userFlow.first() ?: return@launch
                isLoadingUser = isLoading

                val currentMembership = user.membership ?: return@launch
                membershipId = currentMembership.memberId.toString()
                // membershipId is assigned before this check, so a membership without an afNumber
                // leaves membershipId filled and organizationId empty.
                organizationId = currentMembership.afNumber ?: return@launch

                // Only personal training limits the availability lookup to the club's coaches
                val coaches = if (service == CoachingServiceType.PERSONAL_TRAINING) {
                    coachingService.getCoaches(
                        user.id,
                        organizationId,
                        false,
                    ).getOrThrow()?.map { dto -> CoachDtoMapper.toCoach(dto) }
                } else {
                    emptyList<Coach>()
                }

                getCoaches(
                    organizationId = organizationId,
                    coaches?.map { it.id },
                )
            } catch (error: Exception) {
                // Exceptions from getCoaches also end up here, after its finally block has cleared
                // isLoading.
                Logger.e(error.message, error)
            }
        }
        viewModelScope.launch {
            // Each flag passes false as its fallback value. The five lookups run in sequence in
            // this coroutine, and the settings are replaced together once all have returned.
            clubSettings.value = ClubSettings(
                smallGroupTrainingOffered = ldManager.identifiedBoolVariation(
                    LDFlag.SMALL_GROUP_TRAINING.key,
                    false,
                ),
                groupTrainingOffered = ldManager.identifiedBoolVariation(
                    LDFlag.BOOK_GROUP_SESSION.key,
                    false,
                ),
                personalTrainingOffered = ldManager.identifiedBoolVariation(
                    LDFlag.PERSONAL_TRAINING.key,
                    false,
                ),
                fitnessConsultationOffered = ldManager.identifiedBoolVariation(
                    LDFlag.FITNESS_CONSULTATION.key,
                    false,
                ),
                canTrialMembersScheduleServices = ldManager.identifiedBoolVariation(
                    LDFlag.CAN_TRIAL_MEMBERS_SCHEDULE_SERVICES.key,
                    false,
                ),
            )
        }

        // Any other service value records no screen view.
        when (service) {
            CoachingServiceType.GENERAL_COACHING -> {
                analytics.trackScreen("Meet our Coaches")
            }
            CoachingServiceType.PERSONAL_TRAINING -> {
                analytics.trackScreen("Personal Training Overview")
            }
            CoachingServiceType.FITNESS_CONSULTATION -> {
                analytics.trackScreen("Fitness Consultation Overview")
            }
            else -> {}
        }
    }

    /**
     * The helper receives this view model and the scope of the launched coroutine, and runs the
     * click logic there.
     */
    fun onCoachListItemClick(item: CoachAvailability) = launch { GeneralCoachingViewModelOnCoachListItemClick(this@GeneralCoachingViewModel, item)(this) }

    fun onVideoClicked() = launch { GeneralCoachingViewModelOnVideoClicked(this@GeneralCoachingViewModel)(this) }

    /**
     * Clearing errorType resets the error that getCoaches sets when no coach list comes back.
     */
    fun onPopupClose() = _uiState.update { it.copy(errorType = null) }

    /**
     * Internal so helper classes, such as the video click handler, can emit UiEvent values.
     */
    internal fun sendEvent(event: UiEvent) = coordinate(event)

    private suspend fun updateHeaderAsset(asset: AssetResult?) {
        // A null asset fails this check and goes to the else branch. There a null URL clears
        // headerVideoUrl and returns before any media lookup.
        if (asset?.fileType == CSFileType.Image) {
            _uiState.update { it.copy(headerImageUrl = asset) }
        } else {
            val url = asset?.url
            _uiState.update { it.copy(headerVideoUrl = url) }
            if (url == null) {
                return
            }
            // headerVideoUrl is published before the media item, so the URL is already in state
            // while getMediaItem is suspended.
            _uiState.update {
                it.copy(headerMediaItem = mediaDownloadWrapper.getMediaItem(url))
            }
        }
    }

    private suspend fun getCoaches(organizationId: String?, coachIds: List<Long>?) {
        try {
            // The finally block resets isLoading whether the fetch succeeds, yields null or
            // throws.
            _uiState.update { it.copy(isLoading = true) }
            // A null organizationId skips the request and is reported the same way as a null
            // response, as a generic error.
            val coaches = if (organizationId == null) {
                null
            } else {
                staffAvailabilityRepository.getAvailableCoaches(
                    organizationId,
                    sessionDuration(schedulingSessionEvents.value),
                    when (service) {
                        CoachingServiceType.PERSONAL_TRAINING -> {
                            AvailabilitySessionType.PERSONAL_TRAINING
                        }
                        CoachingServiceType.GENERAL_COACHING -> {
                            // For general coaching, any inventory present at call time switches
                            // the lookup to personal training. An empty list, including one that
                            // has not arrived yet, asks for consultations.
                            if (schedulingSessionEvents.value.isNotEmpty()) {
                                AvailabilitySessionType.PERSONAL_TRAINING
                            } else {
                                AvailabilitySessionType.CONSULTATION
                            }
                        }
                        else -> AvailabilitySessionType.CONSULTATION
                    },
                    coachIds,
                )
            }
            // A non-null empty list is not an error: it replaces coaches with an empty list.
            if (coaches == null) {
                _uiState.update { it.copy(errorType = GeneralCoachingUiState.ErrorType.GENERIC) }
            } else {
                _uiState.update { uiState ->
                    uiState.copy(
                        coaches = coaches.sortedWith(
                            compareBy<CoachAvailability> { it.availability.firstOrNull()?.startDateTimeUtc }
                                .thenBy { it.coach.fullName },
                        ),
                    )
                }
            }
        } finally {
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    /** Personal training (and general coaching once inventory came) asks for the length of the member's personal training sessions. */
    private fun sessionDuration(inventory: List<InventoryDTO>): Duration =
        if (service == CoachingServiceType.PERSONAL_TRAINING || service == CoachingServiceType.GENERAL_COACHING) {
            // Only the first PERSONAL_TRAINING entry counts. For entries of 30 then 60 minutes,
            // the result is 30. With no such entry, or a null duration, the result is
            // Duration.ANY.
            inventory.firstOrNull { it.type == InventoryType.PERSONAL_TRAINING }?.durationInMinutes ?: Duration.ANY
        } else {
            Duration.ANY
        }
}
