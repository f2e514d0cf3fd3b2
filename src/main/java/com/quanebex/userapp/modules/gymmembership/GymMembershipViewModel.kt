/*
 * Holds the membership screen's state as Compose snapshot state and turns user taps into Action
 * values for coordinate or into local state changes. The init block collects the user flow to
 * derive the membership flags, asks for fresh pass state whenever a member exists, and combines
 * hasMembership with the pass flow to compute isPassLoading. onResume refreshes the user and then
 * the home club. onDigitalKeyClick refreshes pass state before choosing between an error popup,
 * the key popup and the add-pass action. Unlinking calls the API on the IO dispatcher, then clears
 * caches, stored data and the session before reloading the gym.
 */
package com.quanebex.userapp.modules.gymmembership

import app.accesstype.AccessPopupMapper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.accesstype.data.PassCommonPopupType
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import com.quanebex.userapp.modules.api.apiservice.MemberType
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.googewallet.PassesManager
import com.quanebex.userapp.modules.gymdetails.GymDetailsModel
import com.quanebex.userapp.modules.gymmembership.billinginfo.HomeGymModel
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.contentstack.CSAsset
import com.quanebex.userapp.shared.contentstack.ContentStackService
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.SchedulingService
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.data.ViewModelDataStore
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import app.chat.conversations.AuthSessionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GymMembershipViewModel(
    manager: LDManager,
    private val apiProvider: ApiProvider,
    private val userService: UserService,
    private val clubService: ClubService,
    private val schedulingService: SchedulingService,
    private val database: ViewModelDataStore,
    private val membershipService: AuthSessionManager,
    private val ioDispatcher: CoroutineDispatcher,
    private val passesManager: PassesManager,
    service: ContentStackService
) : BaseViewModel<GymMembershipViewModel.Action>(null) {
    /**
     * Set to BUSY while refreshing, fetching pass state or unlinking, and put back to IDLE in
     * finally blocks, so a thrown error does not leave it BUSY; SHOW_UNLINK_MEMBERSHIP_ALERT is
     * set only by onLinkMembershipClicked.
     */
    var state by mutableStateOf(State.IDLE)
    var hasMembership by mutableStateOf(false)
    /**
     * Empty when the user has no membership or the membership has no member id.
     */
    var membershipNumber by mutableStateOf("")
    var displayName by mutableStateOf("")
    var isPassLoading by mutableStateOf(false)


    /**
     * Exposes the manager's flow as it is; init combines it with hasMembership, and
     * onDigitalKeyClick reads its current value.
     */
    val passesFlow: StateFlow<PassesManager.PassState> = passesManager.passState


    /**
     * A plain field, not snapshot state, so changing it does not recompose anything; only
     * displayName is observed. It keeps its last value when a later club fetch fails, and the home
     * gym and billing handlers do nothing while it is null.
     */
    var clubProfile: ClubProfile? = null
        private set

    var showKeyPopup by mutableStateOf(false)
        private set

    var tanningUsageEnabled by mutableStateOf(true)
        private set

    var showAgreement by mutableStateOf(false)
        private set

    var canUnlinkMembership by mutableStateOf(false)
        private set

    var backgroundImageUrl: String? by mutableStateOf(null)
        private set

    /**
     * Created with no replay or buffer, so emit waits for active collectors, and an effect emitted
     * while nothing collects is dropped.
     */
    private val _effects = MutableSharedFlow<Effect>()
    val effects = _effects.asSharedFlow()

    /**
     * A non-null value means a popup is shown; onPopupDismiss sets it back to null.
     */
    var popupType by mutableStateOf<PassCommonPopupType?>(null)
        private set

    enum class State {
        IDLE,
        BUSY,
        SHOW_UNLINK_MEMBERSHIP_ALERT
    }

    sealed class Effect {
        data object ShowSnackbarUnknownError : Effect()
    }

    sealed class Action : BaseViewModel.UiState {
        data object LinkMembership : Action()
        data class HomeGym(val gymDetailsModel: GymDetailsModel) : Action()

        data object FindGym : Action()
        data object BriroZo : Action()
        data object AddPass : Action()
        data object TanningUsage : Action()
        data object Agreement : Action()
        data class BillingInfo(val homeGymModel: HomeGymModel) : Action()
    }

    init {


        // If the callback gets null, or no background image asset, backgroundImageUrl stays null.
        service.getAssets(ContentStackService.Page.GymPass.item) {
            backgroundImageUrl = it?.let {
                it[CSAsset.BackgroundImage]?.url
            }
        }

        launch {
            // Null users are skipped, and so is a user equal to the previous one, so the flags are
            // recomputed only when the user actually changes.
            userService.userFlow.filterNotNull().distinctUntilChanged().collect { user ->

                hasMembership = user.membership != null
                membershipNumber = user.membership?.memberId?.toString() ?: ""

                // False only for these five member types. For example, TRIAL gives false, and any
                // other member type gives true.
                canUnlinkMembership = !(user.memberType == MemberType.PROSPECT
                        || user.memberType == MemberType.TRIAL
                        || user.memberType == MemberType.COMPLEMENTARY
                        || user.memberType == MemberType.PAY_PER_VISIT
                        || user.memberType == MemberType.STAFF)

                // Both flags are read again on each distinct user, with false as the fallback.
                // tanningUsageEnabled starts as true until the first user arrives.
                tanningUsageEnabled =
                    manager.identifiedBoolVariation(LDFlag.TANNING_USAGE.key, false)

                showAgreement =
                    manager.identifiedBoolVariation(LDFlag.SHOW_MEMBERSHIP_AGREEMENT.key, false)
            }
        }

        // A separate collector that asks for fresh pass state for each distinct user, but only
        // while hasMembership is true.
        launch {
            userService.userFlow.filterNotNull().distinctUntilChanged().collect {
                if (hasMembership) passesManager.getPassState()
            }
        }

        // snapshotFlow turns the Compose state into a Flow that emits when hasMembership changes.
        val hasMembershipFlow = snapshotFlow { hasMembership }

        // isPassLoading is true only for a member whose pass is loading and not done. For example,
        // hasMem false gives false whatever the pass state is.
        combine(
            hasMembershipFlow,
            passesFlow
        ) { hasMem, passState ->
            isPassLoading = hasMem && passState.isLoading && !passState.isDone
        }.launchIn(viewModelScope)

    }

    /**
     * Any throwable reported here becomes the unknown-error snackbar effect; the throwable itself
     * is not inspected.
     */
    override fun onError(throwable: Throwable) {
        viewModelScope.launch {
            _effects.emit(Effect.ShowSnackbarUnknownError)
        }
    }

    /**
     * There is no catch here, so a failure in refreshUser skips fetchMyGym, and the finally block
     * still resets the state.
     */
    fun onResume() {
        launch {
            try {
                state = State.BUSY

                userService.refreshUser()
                fetchMyGym()

            } finally {
                state = State.IDLE
            }
        }
    }

    /**
     * Asks without forcing a refresh. A failed result leaves clubProfile and displayName as they
     * were.
     */
    suspend fun fetchMyGym() {
        val profile = clubService.getMyClub(forceRefresh = false).getOrNull()
        if (profile != null) {
            clubProfile = profile
            displayName = profile.displayName()
        }
    }

    fun onDigitalKeyClick() {
        launch {

            state = State.BUSY

            // The finally block resets state to IDLE before the decision below, so the state is
            // IDLE when a popup or AddPass follows. Non-members skip the refresh and use whatever
            // pass state is already held.
            try {
                if (hasMembership) {
                    passesManager.getPassState()
                }
            } finally {
                state = State.IDLE
            }
            // Read after the refresh, so the decision uses the latest pass state.
            val current = passesManager.passState.value

            // When no pass can be generated, the error type is mapped to a popup. A null error, or
            // one the mapper does not recognise, shows UNKNOWN. Returning here skips both the key
            // popup and AddPass.
            if (!current.memberPassState.canGeneratePass) {
                val errorType = current.memberPassState.errorType

                popupType = if (errorType != null) {
                    AccessPopupMapper.toPopupType(errorType)
                        ?: PassCommonPopupType.UNKNOWN
                } else {
                    PassCommonPopupType.UNKNOWN
                }
                return@launch
            }

            when {
                // An active pass opens the key popup; any other state goes on to adding a pass.
                current.isPassActive -> {
                    showKeyPopup = true
                }

                else -> {
                    coordinate(Action.AddPass)
                }
            }
        }
    }

    fun onAgreementClicked() = coordinate(Action.Agreement)
    fun onBriroZoClicked() = coordinate(Action.BriroZo)
    fun onTanningUsageClicked() = coordinate(Action.TanningUsage)

    /** The free pass card of a member not linked yet: passes are claimed at a gym found on the map. */
    fun onGetMyPass() = coordinate(Action.FindGym)

    /**
     * Maps the cached profile with isMyGym true, isFullGym false and no member count. Missing
     * nested coordinates, address or status become null fields.
     */
    fun onHomeGymClicked() {
        val club = clubProfile ?: return
        coordinate(
            Action.HomeGym(
                GymDetailsModel(
                    isMyGym = true, isFullGym = false, afNumber = club.afNumber, name = club.name,
                    phoneNumber = club.phoneNumber, email = club.email, memberCountInGym = null, status = club.status?.id,
                    latitude = club.coordinates?.latitude, longitude = club.coordinates?.longitude,
                    address = club.address?.address, address2 = club.address?.address2, city = club.address?.city,
                    postCode = club.address?.postCode, state = club.address?.stateProvince, country = club.address?.country,
                    differentiator = club.differentiator,
                )
            )
        )
    }

    /** The billing screen lists the home gym's contacts. */
    fun onBillingInfoClicked() {
        // Does nothing while no club profile has loaded yet.
        val club = clubProfile ?: return
        coordinate(Action.BillingInfo(HomeGymModel(club.phoneNumber, club.email)))
    }

    /** A linked membership asks before unlinking, where the member type allows it; otherwise linking starts. */
    fun onLinkMembershipClicked() {
        if (!hasMembership) coordinate(Action.LinkMembership)
        else if (canUnlinkMembership) state = State.SHOW_UNLINK_MEMBERSHIP_ALERT
    }

    fun onDismissUnlinkMembershipClicked() {
        state = State.IDLE
    }

    fun onDismissOpenDoorAnimation() {
        showKeyPopup = false
    }

    fun onPopupDismiss() {
        popupType = null
    }

    /**
     * Lets a caller set any State directly, without going through the handlers above.
     */
    fun updateState(newState: State) {
        state = newState
    }

    fun onConfirmUnlinkMembershipClicked() {
        launch {

            try {

                state = State.BUSY

                // Runs the network call on the injected IO dispatcher, not the caller's
                // dispatcher.
                val callback = withContext(ioDispatcher) {
                    apiProvider.membershipService().unlinkMembership()
                }
                // Success goes on to the cleanup. Failure rethrows its error, or a generic
                // exception when there is none, and the catch below turns that into the snackbar.
                // Any other result returns early, skipping the cleanup, while the finally block
                // still resets the state.
                when (callback) {
                    is ApiResult.Success<*> -> Unit

                    is ApiResult.Failure<*> -> callback.error?.let {
                        throw it
                    } ?: run {
                        throw Exception("Unknown Http exception")
                    }

                    // Neither success nor failure: nothing to refresh
                    else -> return@launch

                }

                // After a successful unlink, the user is refreshed and the cached club, scheduling
                // data, stored data and session are cleared. fetchMyGym runs last, after
                // clearClubCache, because it asks for the club without forcing a refresh.
                userService.refreshUser()
                clubService.clearClubCache()
                schedulingService.clearCache()

                database.evictAll()
                membershipService.clearSession()

                fetchMyGym()

            } catch (e: Exception) {
                // Catches the thrown Failure and any exception from the cleanup steps alike.
                _effects.emit(Effect.ShowSnackbarUnknownError)
            } finally {
                state = State.IDLE
            }

        }
    }

}
