/*
 * Drives the coaching screen: it loads chat, club, health-goal, Evolt and scheduling data into
 * Compose state and flows, and turns deep links and clicks into CoachingEffect values handed to
 * coordinate. refreshData starts the loaders at construction and again whenever the signed-in user
 * changes to a different id, cancelling and replacing the user and scheduling jobs so the newest
 * load is the one left running. Deep-link handlers join schedulingJob or chatJob before reading
 * what those jobs fill in. Loaders throw on failure, and onError sorts throwables into a
 * scheduling dialog, a logged cancellation or an unknown-error snackbar event.
 */
package com.quanebex.userapp.modules.coaching

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import android.graphics.drawable.Drawable
import logging.AppLogger
import mapping.IntSizeFactory
import com.quanebex.userapp.modules.api.apiservice.AvailabilitySessionType
import com.quanebex.userapp.modules.api.apiservice.Duration
import com.quanebex.userapp.modules.brireno.ConnectedApp
import app.brireno.ConnectedStatus
import app.brireno.DisconnectedStatus
import cancellation.CancelState
import cancellation.CancelStatusResolver
import navigation.CoachingUiState
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import com.quanebex.userapp.modules.api.apiservice.InventoryDTO
import com.quanebex.userapp.modules.api.apiservice.InventoryType
import com.quanebex.userapp.modules.api.apiservice.MemberType
import com.quanebex.userapp.modules.api.dto.HealthAssessmentDTO
import com.quanebex.userapp.modules.api.internal.retrofit.ResultUtils
import com.quanebex.userapp.modules.coaching.bio.CoachDetailsModel
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.CancelStatus
import com.quanebex.userapp.modules.coaching.data.Coach
import com.quanebex.userapp.modules.coaching.data.CoachDtoMapper
import com.quanebex.userapp.modules.coaching.data.ScheduleModel
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.contentstack.ContentStackService
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.SchedulingError
import com.quanebex.userapp.modules.coaching.data.toAppointment
import com.quanebex.userapp.shared.data.CoachRepository
import com.quanebex.userapp.shared.data.CoachingService
import com.quanebex.userapp.shared.data.EvoltService
import com.quanebex.userapp.shared.data.SchedulingService
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import app.chat.ConversationsService
import evolt.EvoltDataStore
import app.club.EvoltStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.Logging
import app.club.PreferencesStore
import app.availability.ScheduleInterval
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.CancellationException
import com.quanebex.userapp.modules.coaching.data.CoachingService as CoachingServiceType
import com.quanebex.userapp.shared.components.CoachingServiceClick

/**
 * Holds no UI state of its own in the base class (null is passed); screen state lives in the
 * Compose states and flows below, and navigation goes out as CoachingEffect values through
 * coordinate.
 */
class CoachingViewModel(
    internal val preferencesStore: PreferencesStore,
    conversationsService: ConversationsService,
    val savedStateHandle: SavedStateHandle,
    private val ldManager: LDManager,
    private val apiProvider: ApiProvider,
    private val userService: UserService,
    private val coachRepository: CoachRepository,
    private val coachingService: CoachingService,
    private val schedulingService: SchedulingService,
    private val clubService: ClubService,
    private val evoltService: EvoltService,
    private val evoltRepository: EvoltDataStore,
    internal val analytics: IAnalytics,
    private val ioContext: CoroutineDispatcher,
    private val defaultContext: CoroutineDispatcher,
    internal val contentStackService: ContentStackService,
) : BaseViewModel<BaseViewModel.UiState>(null) {

    /**
     * Null until initUserInformation sees the first user; the loaders' isProspect checks treat
     * null as not a prospect, so a load that starts before the user arrives is not skipped.
     */
    var memberType: MemberType? = null
    /**
     * Set to true on the first non-null user and never reset here.
     */
    var hasLoaded = false
    /**
     * The three jobs are replaced on each refreshData or initChatting call; deep-link handlers
     * join schedulingJob and chatJob so they read coaches and the chat header only after those
     * loads finish.
     */
    private var refreshJob: Job? = null
    private var schedulingJob: Job? = null
    private var chatJob: Job? = null
    /**
     * Filled by getCoaches; stays null for prospects, for a user without a membership number, or
     * when the service returns no list.
     */
    var coaches: List<Coach>? = null

    internal val coachState = mutableStateOf(State.IDLE)
    /**
     * Queue of one-shot events: postEvent appends and removeAvailabilityById removes by id, so an
     * event stays queued until it is removed.
     */
    private val pendingEvents = MutableStateFlow<List<CoachingEvent>>(emptyList())
    val pendingEventsFlow = pendingEvents.asStateFlow()
    /**
     * Read once from the saved state; init clears both this field and the saved key after
     * dispatching, so a recreated view model does not replay the link.
     */
    var deepLinkPath: String? =
        if (savedStateHandle.contains("deepLinkPath")) savedStateHandle.get<String>("deepLinkPath") else null
    // Observable: the screen's service rows show their spinners while it is BUSY
    var loadState: State by mutableStateOf(State.IDLE)
        private set
    /**
     * Base chat header with the primary coach's data; getChattingCoach replaces it and
     * coachStateFlow adds images, reachability and unread count on top.
     */
    private val chatHeaderState = MutableStateFlow(CoachingUiState())

    /**
     * Bridges the callback lookup into a flow; awaitClose keeps the channel open so later
     * callbacks still arrive, and the state stays null until the first one.
     */
    private val _noCoachHeaderImage = callbackFlow<String?> {
        contentStackService.getNoCoachHeaderImage { trySend(it) }
        awaitClose()
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * The producer scope is handed to CoachingDefaultHeaderDrawable, which sends the drawable; the
     * state starts at null.
     */
    private val _defaultHeaderDrawable = callbackFlow<Drawable?> {
        CoachingDefaultHeaderDrawable(this@CoachingViewModel)(this)
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    // Chat header enriched with header images, reachability and unread messages
    val coachStateFlow = combine(
        chatHeaderState,
        _noCoachHeaderImage,
        _defaultHeaderDrawable,
        conversationsService.getReachability(),
        conversationsService.getUnreadMessageCount()
    ) { uiState, noCoachHeaderImage, defaultHeaderDrawable, reachability, unreadMessageCount ->
        uiState.copy(
            noCoachHeaderImage = noCoachHeaderImage,
            defaultHeaderDrawable = defaultHeaderDrawable,
            reachability = reachability,
            unreadMessageCount = unreadMessageCount
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, chatHeaderState.value)

    /**
     * Set by getSchedulingSettings and read through getClubSettings; null until the first settings
     * load, and never set for prospects.
     */
    private val clubSettings = mutableStateOf<ClubSettings?>(null)
    val primaryGoal = mutableStateOf<HealthAssessmentDTO.GoalDTO?>(null)
    private val inventory = mutableStateOf<List<InventoryDTO>?>(null)
    private val availableSlots = mutableStateOf<List<java.time.OffsetDateTime>>(emptyList())
    /**
     * Cleared by the init collector each time a new non-null appointments value arrives.
     */
    private val appointmentsLoading = mutableStateOf(false)
    private val clubProfile = mutableStateOf<ClubProfile?>(null)
    val clubName = mutableStateOf("")
    private val clubPhoneNumber = mutableStateOf<String?>(null)
    /**
     * Must be non-empty for cancelPersonalSession to call the cancel service.
     */
    var cancelReason: String = ""

    /**
     * Starts with a null status; the Evolt collector in init sets CONNECTED or UNCONNECTED, and a
     * click goes through updateEvoltConnection.
     */
    val evoltApp = mutableStateOf(
        ConnectedApp(
            type = ConnectedApp.Type.Evolt,
            imageId = R.drawable.evolt_logo,
            nameResId = R.string.connected_apps_evolt,
            status = null,
            onClick = { updateEvoltConnection() }
        )
    )

    /**
     * Starts from an empty EvoltStatus and only collects once something reads it.
     */
    val evoltState = evoltService.statusFlow.stateIn(viewModelScope, SharingStarted.Lazily, EvoltStatus())

    /**
     * Despite its name, holds whether the current user has a membership; initUserInformation
     * writes it.
     */
    val isRefreshing = mutableStateOf(false)
    internal val isProspectBlocked = mutableStateOf(false)
    /**
     * Null when no cancel flow is open; setCancelSession, resetCancelStatus and
     * cancelPersonalSession replace it, dismissCancellation clears it.
     */
    private val cancelSession = mutableStateOf<CancelState?>(null)
    private val isCancelling = mutableStateOf(false)
    internal val showDataLoadingDialog = mutableStateOf(false)
    val pendingAppointment = mutableStateOf<SchedulingError?>(null)
    val showNotAllDataDialog = mutableStateOf(false)
    internal val chatState = mutableStateOf(State.IDLE)
    /**
     * getInventory returns early while this is false, leaving inventory at its last value.
     */
    private val isInventoryEnabled = mutableStateOf(true)
    private val inventoryFlag = MutableStateFlow(false)
    val inventoryFlagFlow = inventoryFlag.asStateFlow()
    /**
     * Flattens every chunk's appointments into one list; e.g. chunks holding 2 and 3 appointments
     * give 5, and a chunk with null data adds none. The membership id is read from the current
     * user when each emission is mapped, not when the user changes.
     */
    val reservations = schedulingService.appointmentsFlow.map { chunks ->
        val membershipId = userService.userFlow.value?.membership?.memberId
        chunks.values.flatMap { it.data.orEmpty() }.map { it.toAppointment(membershipId, true) }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    init {
        // Mirrors the service's inventory into local state, ignoring null emissions so a reset
        // upstream keeps the last list.
        schedulingService.inventoryFlow.filterNotNull()
            .onEach { inventory.value = it }
            .launchIn(viewModelScope)
        schedulingService.appointmentsFlow.filterNotNull().distinctUntilChanged()
            .onEach { appointmentsLoading.value = false }
            .launchIn(viewModelScope)
        // Any status that is not connected, including a null one, shows as UNCONNECTED.
        evoltService.statusFlow.distinctUntilChanged()
            .onEach { status ->
                evoltApp.value = evoltApp.value.copy(status = if (status?.evoltState?.isConnected() == true) ConnectedStatus.CONNECTED else DisconnectedStatus.UNCONNECTED)
            }
            .launchIn(viewModelScope)
        // Skip the current user and react only to a different one
        userService.userFlow.drop(1).filterNotNull().distinctUntilChangedBy { it.id }
            .onEach { refreshData(true) }
            .launchIn(viewModelScope)

        // Every start triggers refreshData here, so a deep-link launch also loads chat, club and
        // scheduling data from init.
        refreshData(false)
        // Only a path stored in the saved state reaches this dispatch; it runs once per
        // construction.
        if (deepLinkPath != null) {
            AppLogger.log("Branch: $deepLinkPath")
            // The path's screen is opened in a dispatched coroutine (as the plan's deep link is): the coaching
            // screen's effect collector subscribes when its fragment starts, after this init.
            deepLinkPath?.let { link -> viewModelScope.launch(handle + Dispatchers.Main) {
                // The first matching branch wins, so prefix checks come before the broad
                // contains("evolt") check; e.g. "personaltraining/coach/evolt" opens a coach
                // lookup, not Evolt. An unmatched path does nothing.
                when {
                    link.startsWith("grouptraining/session") -> {
                        // Takes the last three segments as replaceUrl, eventId and clubCode; e.g.
                        // "grouptraining/session/u/77/C1" gives "u", "77", "C1". With fewer than
                        // three segments the third component is out of range and the destructuring
                        // throws.
                        link.split("/").takeLast(3).let { (replaceUrl, eventId, clubCode) ->
                            deeplinkGroupTrainingSession(eventId, clubCode, replaceUrl)
                        }
                    }

                    link.startsWith("fitnessconsultation/coach/") -> {
                        // The id must parse as a Long; "fitnessconsultation/coach/42" gives 42,
                        // while a non-numeric tail opens nothing.
                        val coachId = link.split("/").lastOrNull()
                        coachId?.toLongOrNull()?.also { id ->
                            deeplinkCoachFC(id)
                        }
                    }

                    link.startsWith("fitnessconsultation/coachschedule/") -> {
                        val coachId = link.split("/").lastOrNull()
                        coachId?.toLongOrNull()?.also {
                            deeplinkCoachScheduleFC(it)
                        }
                    }

                    // Exact match only, so "chat/x" falls through to the later branches.
                    link == "chat" -> deeplinkChat()

                    link == "grouptraining/intro" || link == "grouptraining/schedule" ->
                        deeplinkGroupTraining(link == "grouptraining/intro")

                    link.startsWith("personaltraining/coach/") -> {
                        // Personal-training ids stay strings and are compared against each coach's
                        // id as text.
                        val coachId = link.split("/").lastOrNull()
                        coachId?.also {
                            deeplinkCoachPC(it)
                        }
                    }

                    link.startsWith("personaltraining/coachschedule/") -> {
                        val coachId = link.split("/").lastOrNull()
                        coachId?.also {
                            deeplinkCoachSchedulePC(it)
                        }
                    }

                    link.contains("evolt") -> {
                        deepLinkEvolt()
                    }
                }
            } }
            // Cleared right after launching the handler, before it runs, since the handler has
            // already captured the path.
            deepLinkPath = null
            savedStateHandle.remove<String>("deepLinkPath")
        }
    }

    private fun deeplinkGroupTrainingSession(eventId: String, clubCode: String, replaceUrl: String) {
        launch {
            // Skipped for prospects; a failed load throws, so the booking screen is not opened.
            getAppointments(clubCode)
            coordinate(CoachingEffect.OpenCoachingServiceBooking(CoachingServiceType.GROUP_TRAINING))
        }
    }

    private fun deeplinkCoachFC(coachId: Long) {
        launch {
            // Waits for the scheduling load to set coaches; with no coach list or no match,
            // nothing is opened.
            schedulingJob?.join()
            // Matches on the numeric coach id; when several coaches share it, the first one in the
            // list is opened.
            coaches?.firstOrNull { it.id == coachId }?.let { coordinate(CoachingEffect.OpenCoach(it)) }
        }
    }

    private fun deeplinkCoachScheduleFC(coachId: Long) {
        launch {
            coordinate(CoachingEffect.OpenCoachingServiceBooking(CoachingServiceType.FITNESS_CONSULTATION))
        }
    }

    private fun deeplinkChat() {
        launch {
            // Waits for the chat load so openChat sees the conversation id; with none loaded,
            // openChat does nothing.
            chatJob?.join()
            openChat()
        }
    }

    private fun deeplinkGroupTraining(isIntro: Boolean) {
        launch {
            coordinate(
                if (isIntro) {
                    CoachingEffect.OpenCoachingServiceDetails(CoachingServiceType.GROUP_TRAINING)
                } else {
                    CoachingEffect.OpenCoachingServiceBooking(CoachingServiceType.GROUP_TRAINING)
                }
            )
        }
    }

    private fun deeplinkCoachPC(coachId: String) {
        launch {
            schedulingJob?.join()
            // Same lookup as deeplinkCoachFC, but the id is compared as text.
            coaches?.firstOrNull { it.id.toString() == coachId }?.let { coordinate(CoachingEffect.OpenCoach(it)) }
        }
    }

    private fun deeplinkCoachSchedulePC(coachId: String) {
        launch {
            coordinate(CoachingEffect.OpenCoachingServiceBooking(CoachingServiceType.PERSONAL_TRAINING))
        }
    }

    private fun deepLinkEvolt() {
        launch {
            updateEvoltConnection()
        }
    }

    /**
     * A disabled Evolt state does nothing; a connected one loads body compositions; otherwise,
     * including a null state, the connection flow opens.
     */
    internal fun updateEvoltConnection() {
        val state = evoltState.value?.evoltState
        if (state?.isDisabled() != true) {
            coordinate(
                if (state?.isConnected() == true) CoachingEffect.LoadBodyCompositions else CoachingEffect.EvoltConnection
            )
        }
    }

    private fun setCoachState(state: State) {
        coachState.value = state
    }

    private fun setChatState(state: State) {
        chatState.value = state
    }

    /**
     * Returns without loading when the user is blocked as a prospect or is a prospect; a failure
     * is rethrown to the calling coroutine.
     */
    private suspend fun getAppointments(id: String) {
        if (isProspectBlocked.value) return
        if (isProspect(memberType)) return

        schedulingService.getAppointments(id, true, false).onFailure { throw it }
    }

    /**
     * Queries a 21-day window starting at local midnight today, shifted to UTC; e.g. at UTC+2 the
     * window starts at 22:00 UTC the previous day. Any exception, or a failed response, yields
     * null.
     */
    private suspend fun getAvailabilities(id: String, coachId: Long) = try {
        val from =
            LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime().withOffsetSameInstant(ZoneOffset.UTC)
        val to = from.plusDays(21)
        val interval = ScheduleInterval(from, to)
        // The network call runs on the injected I/O dispatcher; the mapping below runs back on the
        // caller's context.
        val response = withContext(ioContext) {
            apiProvider.schedulingApi().availabilities(id, coachId, interval.startDate, interval.endDate, Duration.ANY, AvailabilitySessionType.CONSULTATION)
        }
        ResultUtils.getOrNull(response)?.coachAvailability?.let { IntSizeFactory.toCoachAvailability(it) }
    } catch (e: Exception) {
        null
    }

    /**
     * Sets loadState to BUSY for the load and back to IDLE when done or failed, rethrowing the
     * failure. The first coach flagged primary fills the header; with no primary coach, or a null
     * list, the header resets to an empty CoachingUiState and any earlier coach disappears.
     */
    private suspend fun getChattingCoach(id: String, forceRefresh: Boolean) {
        if (isProspect(memberType)) return

        loadState = State.BUSY
        val chattingCoaches = coachRepository.getChattingCoaches(id, forceRefresh).getOrElse {
            loadState = State.IDLE
            throw it
        }
        chatHeaderState.update {
            chattingCoaches?.find { chattingCoach -> chattingCoach.isPrimary == true }?.let { primaryCoachChatting ->
                CoachingUiState(
                    coachId = primaryCoachChatting.relationshipParent?.sebUserId,
                    conversationId = primaryCoachChatting.conversationId,
                    coachFirstName = primaryCoachChatting.relationshipParent?.firstName,
                    coachLastName = primaryCoachChatting.relationshipParent?.lastName,
                    isPrimaryCoach = true,
                    isChatConnected = primaryCoachChatting.conversationId?.isNotBlank() == true,
                    imageUrl = primaryCoachChatting.relationshipParent?.avatarUrl
                        ?.let {
                            // Only the URL of the built request is kept, as the 500-size avatar
                            // address.
                            apiProvider.userClient().getResizedImage(it, 500, "none").request().url.toString()
                        }
                )
            } ?: CoachingUiState()
        }
        loadState = State.IDLE
    }

    /**
     * getOrThrow rethrows a failed fetch; a null result leaves coaches null rather than empty.
     */
    private suspend fun getCoaches(id: String, clubCode: String) {
        if (isProspect(memberType)) return

        coaches = coachingService.getCoaches(id, clubCode, false).getOrThrow()?.map { CoachDtoMapper.toCoach(it) }
    }

    /**
     * A failed or empty response leaves getOrNull at null, which also clears any earlier
     * primaryGoal.
     */
    private suspend fun getHealthAssessment() {
        if (isProspect(memberType)) return

        val response = withContext(ioContext) {
            apiProvider.onboarding.value.healthAssessment()
        }
        val healthAssessmentDTO = ResultUtils.getOrNull(response)
        primaryGoal.value = healthAssessmentDTO?.primaryGoal
    }

    /**
     * Loads every training type's inventory; the result reaches local state through the
     * inventoryFlow collector in init, and a failure is rethrown.
     */
    private suspend fun getInventory(id: String) {
        if (isProspect(memberType)) return
        if (!isInventoryEnabled.value) return

        schedulingService.getInventory(
            membershipId = id,
            locations = InventoryType.ALL_TRAINING_TYPES,
            forceRefresh = false,
        ).onFailure { throw it }
    }

    /**
     * A failed or empty lookup keeps the earlier profile, name and phone number instead of
     * clearing them.
     */
    private suspend fun getMyClub() {
        val clubProfile = clubService.getMyClub(false).getOrNull()
        if (clubProfile != null) {
            this.clubProfile.value = clubProfile
            this.clubName.value = clubProfile.displayName()
            this.clubPhoneNumber.value = clubProfile.phoneNumber
        }
    }

    private suspend fun getSchedulingSettings() {
        if (isProspect(memberType)) return

        // Each flag defaults to false when no value can be resolved.
        val groupBookingVisibility = ldManager.identifiedBoolVariation(LDFlag.SMALL_GROUP_TRAINING.key, false)
        val groupBookingIsEnabled = ldManager.identifiedBoolVariation(LDFlag.BOOK_GROUP_SESSION.key, false)
        val personalBookingVisibility = ldManager.identifiedBoolVariation(LDFlag.PERSONAL_TRAINING.key, false)
        val consultationBookingVisibility = ldManager.identifiedBoolVariation(LDFlag.FITNESS_CONSULTATION.key, false)
        val trialMemberSchedulingVisibility =
            ldManager.identifiedBoolVariation(LDFlag.CAN_TRIAL_MEMBERS_SCHEDULE_SERVICES.key, false)

        // Arguments are positional, so their order (group visibility, personal visibility, group
        // enabled, consultation, trial) must match ClubSettings's parameters.
        clubSettings.value = ClubSettings(
            groupBookingVisibility,
            personalBookingVisibility,
            groupBookingIsEnabled,
            consultationBookingVisibility,
            trialMemberSchedulingVisibility
        )
    }

    private fun isProspect(type: MemberType?) = type == MemberType.PROSPECT

    /**
     * Does nothing without a non-blank conversation id; a missing first name becomes empty text
     * and a null coachId becomes the text null.
     */
    fun openChat() {
        val coachingUiState = chatHeaderState.value
        val conversationId = coachingUiState.conversationId
        if (!conversationId.isNullOrBlank()) {
            coordinate(
                CoachingEffect.OpenChat(
                    conversationId = conversationId,
                    name = coachingUiState.coachFirstName ?: "",
                    participantId = coachingUiState.coachId.toString(),
                    avatarUrl = coachingUiState.imageUrl,
                )
            )
        }
    }

    /**
     * Needs a loaded club profile. Without a subscription and with inventory, the schedule opens;
     * e.g. hasSubscribed null with two items opens the schedule, while true or an empty list opens
     * the plain profile.
     */
    fun onInventoryLoaded(inventory: List<InventoryDTO>, hasSubscribed: Boolean?) {
        val clubProfile = getClubProfile() ?: return
        if (hasSubscribed != true && inventory.isNotEmpty()) {
            coordinate(CoachingEffect.OpenClubProfileSchedule(clubProfile))
        } else {
            coordinate(CoachingEffect.OpenClubProfile(clubProfile))
        }
    }

    /**
     * The first coroutine is not tracked, so overlapping refreshes can run it twice; the user and
     * scheduling jobs are cancelled before being replaced.
     */
    fun refreshData(forceRefresh: Boolean) {
        viewModelScope.launch {
            getHealthAssessment()
            evoltService.refreshEvoltStatus(true)
            getMyClub()
        }
        initChatting(forceRefresh)
        refreshJob?.cancel()
        refreshJob = initUserInformation()
        schedulingJob?.cancel()
        schedulingJob = initSchedulingServices()
    }

    /**
     * Collects the user flow until cancelled, so each user update rewrites isRefreshing,
     * memberType and hasLoaded.
     */
    private fun initUserInformation() = launch {
        userService.userFlow.filterNotNull().collect { user ->
            // The service click reads isRefreshing as "has a membership" (as updateUserInformation sets it)
            isRefreshing.value = user.membership != null
            memberType = user.memberType
            hasLoaded = true
        }
    }

    /**
     * Runs its steps one after another; a throw in one step stops the rest, e.g. a failed
     * inventory load leaves appointments and coaches unloaded. Each step waits for the first
     * non-null user and skips when it has no membership number.
     */
    private fun initSchedulingServices() = launch {
        getSchedulingSettings()
        userService.userFlow.filterNotNull().first().membership?.afNumber?.let { getInventory(it) }
        // The member's appointments, which the reservations section lists.
        userService.userFlow.filterNotNull().first().membership?.afNumber?.let { getAppointments(it) }
        userService.userFlow.filterNotNull().first().let { user -> user.membership?.afNumber?.let { getCoaches(user.id, it) } }
    }

    /**
     * Appends the event even when an equal one is already queued.
     */
    fun postEvent(event: CoachingEvent.ShowSnackbarUnknownError) {
        pendingEvents.update { it + event }
    }

    fun setCancelSession(state: CancelState) {
        cancelSession.value = state
    }

    // The not-all-data dialog's flag: its actions clear it through setShowNotAllDataDialog(false), the data-loading dialog's clear showDataLoadingDialog
    fun setShowNotAllDataDialog(show: Boolean) {
        showNotAllDataDialog.value = show
    }

    /**
     * Scheduling errors go to the pendingAppointment dialog without being reported; any other
     * error is reported, and only errors that are not cancellations post the unknown-error
     * snackbar, while a cancellation logs its cause if it has one.
     */
    override fun onError(throwable: Throwable) {
        if (throwable is SchedulingError) {
            pendingAppointment.value = throwable
            return
        }
        Logging.ExceptionReporter.report(CoachingFragmentException(throwable))
        if (throwable is CancellationException) {
            throwable.cause?.let { AppLogger.e(it.message, it) }
        } else {
            postEvent(CoachingEvent.ShowSnackbarUnknownError)
        }
    }

    /**
     * With no cancel session, nothing changes.
     */
    fun resetCancelStatus() {
        getCancelSession()?.let { cancelState ->
            setCancelSession(cancelState.copy(status = CancelStatus.INITIAL))
        }
    }

    fun getCancelSession(): CancelState? = cancelSession.value

    fun showFirstVisitIntro() = viewModelScope.launch { ShowFirstVisitIntro(this@CoachingViewModel).run() }

    fun dismissCancellation() {
        cancelSession.value = null
    }

    fun onConfirmScheduleError() {
        pendingAppointment.value = null
    }

    /** The service click rule, CoachingServiceClick. */
    fun book(service: CoachingServiceType) = CoachingServiceClick(this).invoke(service)

    fun getClubProfile(): ClubProfile? = clubProfile.value

    internal fun getClubSettings(): ClubSettings? = clubSettings.value

    fun getInventory(): List<InventoryDTO>? = inventory.value

    fun onUpdateEvolt() = launch { evoltService.refreshEvoltStatus(false) }

    /**
     * An active chat load is kept unless forceRefresh is set; e.g. a second call with false while
     * loading returns at once, while true cancels and restarts it.
     */
    fun initChatting(forceRefresh: Boolean) {
        chatJob?.let { job ->
            if (job.isActive && !forceRefresh) return
            job.cancel()
        }
        chatJob = launch {
            try {
                loadState = State.BUSY
                // Waits for the first user value; a null user or id skips the load.
                userService.userFlow.first()?.id?.let {
                    getChattingCoach(it, forceRefresh)
                }
            } catch (e: Exception) {
                // Only these member types see the snackbar; prospects and a still-null memberType
                // fail silently.
                if (memberType in arrayOf(
                        MemberType.MEMBER,
                        MemberType.COMPLEMENTARY,
                        MemberType.PAY_PER_VISIT,
                        MemberType.STAFF,
                        MemberType.TRIAL
                    )
                ) {
                    postEvent(CoachingEvent.ShowSnackbarUnknownError)
                }
            } finally {
                // Runs on success, failure and cancellation, so the spinners always stop.
                loadState = State.IDLE
            }
        }
    }

    /**
     * Resolves and stores the new status first; the cancel request is sent only when it is ALLOW,
     * the user has a membership, the session has an appointment and cancelReason is non-empty.
     */
    fun cancelPersonalSession() {
        getCancelSession()?.let { cancelState ->
            val status = CancelStatusResolver.resolve(cancelState)
            setCancelSession(cancelState.copy(status = status))
            if (status == CancelStatus.ALLOW) {
                userService.userFlow.value?.membership?.let { membership ->
                    val appointment = getCancelSession()?.appointment
                    if (appointment != null && cancelReason.isNotEmpty()) {
                        launch {
                            schedulingService.cancelPersonalReservation(membership.memberId.toString(), appointment.id, appointment.startDateTimeUtc, appointment.type)
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes every queued event with this id; because ShowSnackbarUnknownError is a single object
     * with one id, this drops all its queued copies at once.
     */
    fun removeAvailabilityById(id: Long) {
        pendingEvents.update { events ->
            events.filterNot { event ->
                event.id == id
            }
        }
    }

    sealed class CoachingEvent {
        /**
         * Drawn once per instance from a random UUID's high 64 bits, so a data object keeps one id
         * for the whole process.
         */
        val id: Long = UUID.randomUUID().mostSignificantBits

        data object ShowSnackbarUnknownError : CoachingEvent()
    }

    /**
     * One-off navigation requests handed to coordinate; the data objects compare equal to
     * themselves, while the plain classes compare by identity.
     */
    sealed class CoachingEffect : BaseViewModel.UiState {
        class OpenFitnessConsultationBooking(
            val clubProfile: ClubProfile, val inventory: List<InventoryDTO>
        ) : CoachingEffect()

        class OpenCoach(val coach: Coach) : CoachingEffect()

        class OpenChat(
            val conversationId: String, val name: String, val participantId: String, val avatarUrl: String?
        ) : CoachingEffect()

        class OpenAppointment(val clubProfile: ClubProfile, val appointment: Appointment) :
            CoachingEffect()

        class OpenCoachDetails(val coachDetails: CoachDetailsModel) : CoachingEffect()

        class OpenSchedule(val schedule: ScheduleModel) : CoachingEffect()

        data object EvoltConnection : CoachingEffect()

        data class FullScreenVideo(val videoUrl: String) : CoachingEffect()

        class OpenCoachingServiceBooking(val coachingService: CoachingServiceType) : CoachingEffect()

        class OpenClubProfile(val clubProfile: ClubProfile) : CoachingEffect()

        data object GymPassIntro : CoachingEffect()

        data object LoadBodyCompositions : CoachingEffect()

        data object PlanTab : CoachingEffect()

        class OpenClubProfileSchedule(val clubProfile: ClubProfile) : CoachingEffect()

        class OpenCoachingServiceDetails(val coachingService: CoachingServiceType) : CoachingEffect()
    }

    /**
     * BUSY marks a load in progress for coachState, chatState and loadState; IDLE is the resting
     * value.
     */
    enum class State {
        IDLE, BUSY
    }
}
