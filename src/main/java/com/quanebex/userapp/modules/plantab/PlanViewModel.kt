/*
 * Drives the plan tab's screen state: it keeps Compose-observable fields and flows that the UI
 * reads, and turns taps, deep links and feature flags into PlanAction values passed to coordinate.
 * The init block starts the work in a fixed order: it loads weekly activity, follows the user,
 * refreshes passes, registers the flag listeners, consumes any saved deep link, derives the gym
 * pass intro flag and starts the initial load. Membership data from userService, pass data from
 * passesManager and flag values from ldManager are shared across these paths. The view model reads
 * them when deciding which popup or navigation action applies. onCleared unregisters the two flag
 * listeners added in init.
 */
package com.quanebex.userapp.modules.plantab

import app.navargs.ActivityModel
import app.navargs.PlanTasksCompletionCollector
import android.text.format.DateFormat
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.accesstype.data.NavFlow
import com.quanebex.userapp.modules.accesstype.data.PassCommonPopupType
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.AccessType
import com.quanebex.userapp.modules.api.apiservice.BodyComposition
import com.quanebex.userapp.modules.api.apiservice.MemberType
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.googewallet.PassesManager
import com.quanebex.userapp.modules.gymbusymeter.ZenmeBexMeterModel
import com.quanebex.userapp.modules.gymdetails.GymDetailsModel
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.EvoltService
import com.quanebex.userapp.shared.data.EvoltState
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import com.quanebex.userapp.shared.launchdarkly.MemberReferralButtonTitle
import com.quanebex.userapp.shared.review.ReviewService
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import com.norvorio.programenginesdk.data.repository.SummaryPublicRepository
import dispatchers.AppDispatchers
import location.LocationProvider
import app.accesstype.AccessPopupMapper
import preferences.UserPreferences
import app.club.PreferencesStore
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlanViewModel(userPreferences: UserPreferences, internal val clubApi: ApiProvider, internal val userService: UserService, private val programRepository: SummaryPublicRepository, ioDispatcher: AppDispatchers, internal val defaultDispatcher: CoroutineDispatcher, val savedStateHandle: SavedStateHandle, private val passesManager: PassesManager, locationProvider: LocationProvider, val reviewService: ReviewService, internal val evoltService: EvoltService, internal val sessionStore: PreferencesStore, internal val ldManager: LDManager, private val analytics: IAnalytics, private val clubService: ClubService) : BaseViewModel<PlanViewModel.PlanAction>(userPreferences) {
    enum class State { IDLE, BUSY }
    sealed class Signal {
        object UnknownError : Signal() {
            private val id = UUID.randomUUID().mostSignificantBits
        }
    }

    /**
     * The constructor receives an AppDispatchers, and this field holds it as a plain
     * CoroutineDispatcher; getUserAvatar switches to it to build the avatar request.
     */
    internal val ioDispatcher: CoroutineDispatcher = ioDispatcher

    var viewState by mutableStateOf(State.IDLE)
        internal set

    var pendingSelection: String? = null
    var memberType: MemberType? = null

    /**
     * Read once from the saved state key "deepLinkPath". The init block acts on it and then sets
     * it to null, so this instance handles the link only once.
     */
    private var pendingDeepLink: String? =
        if (savedStateHandle.contains("deepLinkPath")) savedStateHandle.get<String>("deepLinkPath") else null

    var userAvatar by mutableStateOf("")

    /**
     * Emits the user's member type, or null while there is no user.
     */
    val mapUserFlow = userService.userFlow.map { it?.memberType }

    val profileName = userService.userFlow.userBaseFlow()

    /**
     * Shows the Monday of the current week in the locale's best pattern for month and day.
     * previousOrSame means a Monday shows itself, and a Wednesday shows the Monday two days
     * earlier.
     */
    var weekTitle by mutableStateOf(
        DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMdd"))
            .format(LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)))
    )
        private set

    var memberCount by mutableStateOf<Int?>(null)

    /**
     * Set to the current time only when getClubActivity gets a successful result.
     */
    var lastActivityUpdate: LocalDateTime? = null

    /**
     * The JVM setter is renamed because the default setter name would clash with the
     * setClubActivityLoaded function declared below.
     */
    @set:JvmName("updateClubActivityLoaded")
    var isClubActivityLoaded by mutableStateOf(false)

    var isPlanLoaded by mutableStateOf(false)

    var isSmartWorkoutsEnabled by mutableStateOf(false)

    var isActivityHistoryEnabled by mutableStateOf(false)
        internal set

    var isMemberReferralProgramEnabled by mutableStateOf(false)

    val passState: StateFlow<PassesManager.PassState> = passesManager.passState

    sealed class PlanAction : BaseViewModel.UiState {
        class SelectAccessType(val forceUpdate: Boolean = false) : PlanAction()
        data object AddPass : PlanAction()
        data object Membership : PlanAction()
        data object FullPlan : PlanAction()
        data object GymPassIntro : PlanAction()
        data object Profile : PlanAction()
        data object Activity : PlanAction()
        data object ActivityHistory : PlanAction()
        data object LinkMembership : PlanAction()
        data class WorkoutDetails(val workoutId: Int) : PlanAction()
        data class TipDetails(val articleId: Int) : PlanAction()
        class GymDetails(val model: GymDetailsModel) : PlanAction()
        class ZenmeBexMeter(val model: ZenmeBexMeterModel) : PlanAction()
        data object LoadBodyCompositions : PlanAction()
        class OpenPassUrl(val url: String) : PlanAction()
        class DigitalKey(val flow: NavFlow, val accessType: AccessType, val isPassActive: Boolean, val fromPlan: Boolean) : PlanAction()
        data object EvoltConnection : PlanAction()
        data object MemberReferralProgram : PlanAction()
    }

    val events = MutableSharedFlow<Signal>(replay = 0)
    val eventsFlow: SharedFlow<Signal> = events.asSharedFlow()

    var streakState by mutableStateOf(ActivityModel(0))

    var showGymPassIntro by mutableStateOf(false)

    var showAccessPrompt by mutableStateOf(false)

    var isDigitalKeyAvailable by mutableStateOf(false)

    var isNoNfcDialogShown by mutableStateOf(false)

    var passPopupType by mutableStateOf<PassCommonPopupType?>(null)

    var isGuestPassLoading by mutableStateOf(false)

    var memberReferralbuttonTitle by mutableStateOf(MemberReferralButtonTitle.SHARE_GUEST_PASS)

    internal val mutableEvoltState = MutableStateFlow(EvoltState.UNKNOWN)
    val evoltState: StateFlow<EvoltState> = mutableEvoltState.asStateFlow()
    val evoltEnabled = MutableStateFlow(false)
    val bodyComposition = MutableStateFlow<BodyComposition?>(null)
    val planUpdated = MutableStateFlow(false)

    var isEvoltBusy by mutableStateOf(false)
        private set

    var profileImageUrl by mutableStateOf<String?>(null)

    /**
     * Renamed for the same reason as isClubActivityLoaded: the default setter would clash with
     * setEvoltPrompt.
     */
    @set:JvmName("updateEvoltPrompt")
    var isEvoltPrompt by mutableStateOf(false)
        private set

    val measureUnits: StateFlow<MeasureUnitsType> = locationProvider.measurementSystem()

    var showDigitalKeyPromptDialog by mutableStateOf(false)

    var isFeedLoading by mutableStateOf(false)

    /**
     * onStart runs before the flow body, so the local flag is emitted first and the remote flag
     * replaces it afterwards. Sharing is eager and starts at false, so readers see false until the
     * first emission.
     */
    val isNearbyZenmeBexMeterAvailable: StateFlow<Boolean> = flow {
        emitRemoteNearbyZenmeBexMeterFlag(this)
    }.onStart {
        emitLocalNearbyZenmeBexMeterFlag(this)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Held so that onCleared can unregister the exact instances registered in init.
     */
    private var smartWorkoutsListener: PlanRefreshCallback? = null
    private var memberReferralListener: PlanLaunchCallback? = null

    var streakFlowJob: Job? = null

    init {
        // Runs in its own coroutine, so waiting for flag initialization does not hold up the rest
        // of init.
        launch { updateWeeklyActivity() }
        // For each non-null user, the member type and pending selection are refreshed and the
        // avatar URL is rebuilt. Null users are skipped, so these fields keep their last values.
        userService.userFlow.filterNotNull().onEach { user ->
            memberType = user.memberType
            pendingSelection = user.membership?.afNumber
            getUserAvatar()
        }.launchIn(viewModelScope)
        // Any new pass state, whatever its content, hides the no-NFC dialog.
        passState.onEach { isNoNfcDialogShown = false }.launchIn(viewModelScope)
        // The state is BUSY only while the pass refresh runs. For non-members the refresh does
        // nothing, so the state returns to IDLE at once.
        launch {
            viewState = State.BUSY
            refreshPassesIfMember()
            viewState = State.IDLE
        }

        smartWorkoutsListener = PlanRefreshCallback(this)
        // The non-null assertion cannot fail here because the field was assigned on the line
        // above.
        ldManager.registerListener(LDFlag.SHOW_SMART_WORKOUTS.key, smartWorkoutsListener!!)
        memberReferralListener = PlanLaunchCallback(this)
        ldManager.registerListener(LDFlag.MEMBER_REFERRAL_FEATURE_ENABLED.key, memberReferralListener!!)

        // The branches are tested in order and the first match wins, so order matters. For
        // example, "membership/linkmembership" starts with "membership" but reaches
        // LinkMembership, because the contains check comes first. Only "guestpass" and
        // "membership" must be at the start of the path. An unknown path yields null and launches
        // nothing, but the link is still cleared.
        pendingDeepLink?.let { deepLink ->
            val action = when {
                deepLink.contains("fullPlan") -> {
                    suspend {
                        coordinate(PlanAction.FullPlan)
                    }
                }
                deepLink.startsWith("guestpass") -> {
                    suspend {
                        deeplinkReferralProgram()
                    }
                }
                deepLink.contains("activityhistory") -> {
                    suspend {
                        deeplinkActivityHistory()
                    }
                }
                deepLink.contains("profile")  -> {
                    suspend {
                        coordinate(PlanAction.Profile)
                    }
                }
                deepLink.contains("accesspass") -> {
                    suspend {
                        processAccessPassDualityMode()
                    }
                }
                deepLink.contains("evolt") -> {
                    suspend {
                        coordinate(PlanAction.EvoltConnection)
                    }
                }
                deepLink.contains("linkmembership") -> {
                    suspend {
                        coordinate(PlanAction.LinkMembership)
                    }
                }
                deepLink.startsWith("membership") -> {
                    suspend {
                        coordinate(PlanAction.Membership)
                    }
                }
                else -> null
            }

            // Each branch only builds a suspend lambda; it runs here in its own coroutine so that
            // flag lookups and pass checks do not block init. The coroutine is dispatched, not run at
            // once: the plan's navigation collector subscribes when its fragment starts, after this init.
            action?.let {
                viewModelScope.launch(handle + Dispatchers.Main) {
                    it()
                }
            }
            pendingDeepLink = null
        }

        // combine emits only after all four sources have produced a value, so the intro stays
        // hidden until the flag lookup finishes. Example: nearby true, flag true, activity loaded
        // true and memberCount 42 gives true. The same inputs with memberCount null give false.
        combine(
            isNearbyZenmeBexMeterAvailable,
            flow { emit(ldManager.identifiedBoolVariation(LDFlag.GYM_BUSY_METER_GRAPH.key, false)) },
            snapshotFlow { memberCount },
            snapshotFlow { isClubActivityLoaded }
        ) { isNearbyAvailable, isBusyMeterEnabled, count, isActivityLoaded ->
            showGymPassIntro = isNearbyAvailable && isBusyMeterEnabled && isActivityLoaded && count != null
        }.launchIn(viewModelScope)

        launch { PlanViewModelInitialLoad(this@PlanViewModel)() }
        collectEvoltStatus(this)
    }

    /**
     * Fetches the club's activity and records whether it loaded. An empty or null club code, and
     * PROSPECT or unknown member types, mark the activity as not loaded without any request. A
     * successful result stores the member count and the update time. An HTTP failure marks it not
     * loaded. Any other result marks it loaded but leaves memberCount and lastActivityUpdate as
     * they were. Because showGymPassIntro also needs memberCount to be non-null, a loaded flag
     * alone does not show the intro.
     */
    suspend fun getClubActivity(clubCode: String?, memberType: MemberType?, isPlanLoaded: Boolean) {
        if (clubCode.isNullOrEmpty()) {
            setClubActivityLoaded(false)
            return
        }

        when (memberType) {
            MemberType.PROSPECT, null -> {
                setClubActivityLoaded(false)
                return
            }
            else -> {
                when(val result = clubService.getClubActivity(clubCode, isPlanLoaded)) {
                    is ApiResult.Success -> {
                        memberCount = result.error.memberCount
                        lastActivityUpdate = LocalDateTime.now()
                        setClubActivityLoaded(true)
                    }
                    is ApiResult.Failure.HttpFailure -> {
                        setClubActivityLoaded(false)
                    }
                    else -> {
                        setClubActivityLoaded(true)
                    }
                }
            }
        }
    }

    fun onStart() {
        // Runs in viewModelScope, so the loads are cancelled when the view model is cleared.
        viewModelScope.launch { startLoads(this) }
    }

    fun onRefresh() = launch { refreshAll(this) }

    /**
     * Hands every status from the evolt service to onEvoltStatus, and suspends for as long as that
     * flow keeps emitting.
     */
    internal suspend fun initEvolt() = evoltService.statusFlow.collect { onEvoltStatus(it, this) }

    internal suspend fun getUserAvatar() {
        // Only the URL of the built request is kept. The string is computed on the IO dispatcher
        // and assigned back in the caller's context.
        userAvatar = withContext(ioDispatcher) {
            clubApi.userClient().getUserAvatar().request().url.toString()
        }
    }

    /**
     * A disabled evolt state ignores the tap. A connected state opens body compositions, and any
     * other state opens the connection flow. The prompt is cleared before navigating.
     */
    fun onEvoltTapped() {
        val defaultEvoltAction = PlanAction.EvoltConnection
        if (evoltState.value.isDisabled()) return
        val action = if (evoltState.value.isConnected()) PlanAction.LoadBodyCompositions else defaultEvoltAction

        setEvoltPrompt(false)

        coordinate(action)
    }

    fun onReferralClicked() {
        // The event records the plan route and the current button title, so the title must be set
        // before this runs, as deeplinkReferralProgram does.
        analytics.logEvent(IAnalytics.Event.GuestPassStarted(
            IAnalytics.GuestPassRoute.Plan,
            memberReferralbuttonTitle.value
        ))
        coordinate(PlanAction.MemberReferralProgram)
    }

    fun setEvoltPrompt(isVisible: Boolean) {
        isEvoltPrompt = isVisible
    }

    fun setClubActivityLoaded(isLoaded: Boolean) {
        isClubActivityLoaded = isLoaded
    }

    /**
     * The stored value is in epoch seconds, and a missing value counts as 0, which is never
     * snoozed. Example: a snooze one hour ahead gives a value at or above now, so the result is
     * false without a flag lookup. Otherwise the flag decides, and it defaults to true.
     */
    suspend fun shouldShowDkReminder(): Boolean {
        val snoozedUntil = sessionStore.nextDkReminderDate.first() ?: 0L

        val hasSeenPop = snoozedUntil >= Instant.now().epochSecond

        if (hasSeenPop) return false

        return ldManager.identifiedBoolVariation(LDFlag.SHOW_DIGITAL_KEY_ENABLED_IN_SOME_LOCATIONS_PROMPT.key, true)
    }

    internal suspend fun askPreferredAccessTypeIfNeed() {
        // 1) Membership present & type known
        if (userService.userFlow.value?.membership == null) return
        // Reads the current user value again to get a non-null membership, and returns if the
        // membership or its preferred access type is missing.
        val membership = userService.userFlow.value?.membership ?: return
        val selectedAccessType = membership.preferredAccessType ?: return

        // 2) If keyfob and NFC not supported -> bail (nothing to ask)
        if (!passState.value.nfcState.hasNfc && selectedAccessType == AccessType.KEYFOB) return

        // 3) If keyfob and pass is not valid -> bail
        if (!(passState.value.memberPassState.canGeneratePass) && selectedAccessType == AccessType.KEYFOB) return

        // 4) Both pass flags must be set
        if (!passState.value.isPassFeatureAvailable || !passState.value.showPreferredAccessType) return

        // 5) Only ask again once the confirmation period has passed
        val cooldownMinutes = ldManager.identifiedIntVariation(
            525600, // one year in minutes
            LDFlag.PREFERRED_ACCESS_TYPE_CONFIRMATION_PERIOD_IN_MINUTES.key
        ).toLong()

        // With no recorded confirmation the prompt is eligible at once. Otherwise it must be
        // strictly after the cooldown: a confirmation made 10 minutes ago with a 60-minute
        // cooldown is eligible in 50 more minutes. If the cooldown ends exactly now, it still
        // returns.
        val lastConfirmation = userService.userFlow.value?.membership?.appLastUpdatedPreferredAccessType
        if (lastConfirmation != null) {
            val nextEligible = lastConfirmation.plusMinutes(cooldownMinutes)
            val now = OffsetDateTime.now()
            if (!nextEligible.isBefore(now)) return
        }

        // Waits one second before navigating. The pass state is read again after the wait, so the
        // latest wallet status is used.
        delay(1000)
        // A digital key opens the digital key flow for the plan; any other access type shows the
        // access type selection instead.
        if (selectedAccessType == AccessType.DIGITAL_KEY) {
            coordinate(PlanAction.DigitalKey(NavFlow.PLAN, selectedAccessType, passState.value.passInWallet.isAddedInGooglePay, true))
        } else {
            coordinate(PlanAction.SelectAccessType(true))
        }
    }

    internal suspend fun refreshPassesIfMember() {
        let {
            // Passes are fetched only when the current user has a membership. With no user or no
            // membership, nothing happens.
            if (userService.userFlow.value?.membership != null) {
                passesManager.getPassState()
            }
        }
    }

    internal suspend fun deeplinkActivityHistory() {
        // The flag defaults to false, so if the lookup fails to say otherwise, the activity
        // history deep link is ignored.
        if (ldManager.identifiedBoolVariation(
                LDFlag.SHOW_ACTIVITY_HISTORY.key, false,
            )) {
            coordinate(PlanAction.ActivityHistory)
        }
    }

    internal suspend fun deeplinkReferralProgram(){
        // The field is updated even when the flag is off, so the UI reflects the latest value.
        isMemberReferralProgramEnabled = ldManager.identifiedBoolVariation(LDFlag.MEMBER_REFERRAL_FEATURE_ENABLED.key, false)
        if(!isMemberReferralProgramEnabled)return
        configureReferralTitle()
        // Takes the first available user value. If it is null, has no membership or is not a
        // MEMBER, the deep link does nothing.
        userService.userFlow.firstOrNull()?.takeIf { it.membership != null && it.memberType == MemberType.MEMBER }?.let {
            onReferralClicked()
        }
    }

    internal suspend fun updateWeeklyActivity() {
        // Waits for the flag manager to initialize, then feeds the summary flow into the
        // completion collector wrapped by WeeklyActivityCollector. The collect call keeps this
        // coroutine busy while the summary flow emits.
        ldManager.waitInit()
        programRepository.getSummary().collect(WeeklyActivityCollector(PlanTasksCompletionCollector<ActivityModel>(this)))
    }

    /**
     * Resolves the access pass deep link step by step, and each step that applies stops the rest.
     * A member who cannot generate a pass gets a popup mapped from the error type, or UNKNOWN if
     * there is no error type. A pass not yet in Google Pay leads to AddPass. A pass with a URL
     * opens that URL. Otherwise the digital key reminder decides the dialog.
     */
    internal suspend fun processAccessPassDualityMode() {

        if (passState.value.memberPassState.canGeneratePass.not()) {
            passPopupType = passState.value.memberPassState.errorType?.let(AccessPopupMapper::toPopupType) ?: PassCommonPopupType.UNKNOWN
            return
        }

        if (passState.value.passInWallet.isAddedInGooglePay.not()) {
            coordinate(PlanAction.AddPass)
            return
        }

        val passUrl = passState.value.passInWallet.passUrl
        if (passUrl != null) {
            coordinate(PlanAction.OpenPassUrl(passUrl))
        } else {
            isDigitalKeyAvailable =  shouldShowDkReminder()
            // The two prompts are exclusive: when the digital key reminder is due, the plain
            // access prompt is hidden.
            showAccessPrompt = !isDigitalKeyAvailable
        }
    }

    /**
     * Any error becomes an UnknownError signal. The flow has no replay, so only collectors active
     * at that moment receive it.
     */
    override fun onError(throwable: Throwable) {
        viewModelScope.launch { events.emit(Signal.UnknownError) }
    }

    /**
     * Compares the flag string with each title's value. The default, and any unrecognized value,
     * give SHARE_GUEST_PASS.
     */
    suspend fun configureReferralTitle(){
        let {
            when(ldManager.identifiedStringVariation(
                LDFlag.MEMBER_REFERRAL_BUTTON_TITLE.key,
                MemberReferralButtonTitle.SHARE_GUEST_PASS.value
            )){
                MemberReferralButtonTitle.SHARE_TRIAL_PASS.value -> {
                    memberReferralbuttonTitle = MemberReferralButtonTitle.SHARE_TRIAL_PASS
                }
                MemberReferralButtonTitle.INVITE_A_FRIEND.value -> {
                    memberReferralbuttonTitle = MemberReferralButtonTitle.INVITE_A_FRIEND
                }
                else -> {
                    memberReferralbuttonTitle = MemberReferralButtonTitle.SHARE_GUEST_PASS
                }
            }
        }
    }

    fun onSmartWorkoutsFlagChanged() = launch {
        // Reads the flag again each time this is called. The default is false, so if the lookup
        // fails the smart workouts stay hidden.
        isSmartWorkoutsEnabled = ldManager.identifiedBoolVariation(LDFlag.SHOW_SMART_WORKOUTS.key, false)
    }

    fun onReferralFlagChanged() {
        // Runs the referral flag job in viewModelScope, so it stops when the view model is
        // cleared.
        viewModelScope.launch { PlanViewModelReferralFlagJob(this@PlanViewModel)() }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters each listener under the same key it was registered with in init, then drops
        // the references so no callback can reach this cleared view model.
        smartWorkoutsListener?.let { ldManager.unregisterListener(LDFlag.SHOW_SMART_WORKOUTS.key, it) }
        memberReferralListener?.let { ldManager.unregisterListener(LDFlag.MEMBER_REFERRAL_FEATURE_ENABLED.key, it) }
        smartWorkoutsListener = null
        memberReferralListener = null
    }

}
