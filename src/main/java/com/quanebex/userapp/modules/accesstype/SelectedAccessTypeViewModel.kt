/*
 * Backs a screen where the user confirms an access type read from the navigation arguments and may
 * add an access pass to a wallet. The init block asks PassesManager to refresh its pass state and
 * mirrors that state into isPassAdded, tracks the screen for most nav flows and registers an NFC
 * receiver that onCleared unregisters. onAddPass generates a pass id once and emits it on
 * passAddEvents. The wallet's answer comes back through onPassAdded, onPassAddCancelled or
 * onAddPassError. A confirmed pass leads to updatePreferredAccessType, which saves the choice,
 * updates the stored membership and navigates. Failures set screenState to ERROR together with a
 * popupType, and closing the popup resets both.
 */
package com.quanebex.userapp.modules.accesstype

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.accesstype.AccessTypeMapper
import dispatchers.AppDispatchers
import app.logging.AppLogger
import com.quanebex.userapp.modules.accesstype.data.NavFlow
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.AccessTypeChoice
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.api.internal.retrofit.NoInternetException
import com.quanebex.userapp.modules.googewallet.PassesManager
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.analytics.IAnalytics.Event.AccessPassAddToWalletCompleted
import com.quanebex.userapp.shared.analytics.IAnalytics.Event.AccessPassAddToWalletStarted
import com.quanebex.userapp.shared.analytics.IAnalytics.ScreenProps
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.android.BaseViewModel.UiState
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.modules.api.internal.retrofit.getOrNull
import com.quanebex.userapp.shared.data.UserMapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectedAccessTypeViewModel(
    savedStateHandle: SavedStateHandle,
    private val apiClient: ApiProvider,
    private val passesManager: PassesManager,
    private val analytics: IAnalytics,
    private val userService: UserService,
    private val dispatcher: AppDispatchers
) : BaseViewModel<SelectedAccessTypeViewModel.NavigationEvent>() {

    /**
     * The only event is Navigate, and updatePreferredAccessType always sends it with this screen's
     * own navFlow.
     */
    sealed class NavigationEvent : UiState {
        class Navigate(val destination: NavFlow) : NavigationEvent()
    }

    /**
     * BUSY covers a running request or pass generation, and ERROR is set alongside a non-null
     * popupType.
     */
    enum class State {
        IDLE, BUSY, ERROR
    }

    sealed class PassAddEvent {
        class AddPass(val id: String) : PassAddEvent()
        object Dismissed : PassAddEvent()
        object ErrorOccurred : PassAddEvent()
    }

    /**
     * Ten values map one to one from PassesManager.PassErrorType in onAddPass; the two *_ERROR
     * values cover a failed pass download and a failed access type update.
     */
    enum class PopupType {
        DOWNLOAD_DIGITAL_KEY_ERROR, UPDATE_ACCESS_TYPE_ERROR,
        MEMBER_UNDER_18_FROM_USA, MEMBER_UNDER_18_FROM_AUSTRALIA,
        CLUB_IS_IN_PRESALE, ONLINE_SIGN_UP_MEMBER, MEMBER_OR_CONTRACT_IN_INVALID_STATE,
        MEMBER_MISSING_OR_INACTIVE, STAFF_MEMBER_PASSES_NOT_ENABLED, MEMBER_PASSES_NOT_ENABLED, MEMBER_MISSING_DOB, UNKNOWN
    }

    /**
     * Cached after the first successful generatePass, so later onAddPass calls reuse it instead of
     * generating again; nothing shown here resets it.
     */
    private var passId: String? = null

    var screenState: State by mutableStateOf(State.IDLE)
        private set
    /**
     * Created without replay or buffer, so emit suspends until every collector takes the event,
     * and an event emitted while nothing collects is lost.
     */
    private val effectFlow = MutableSharedFlow<PassAddEvent>()
    val passAddEvents = effectFlow.asSharedFlow()
    val accessType = SelectedAccessTypeFragmentArgs.SavedStateArgsFactory.fromSavedStateHandle(savedStateHandle).model.selectedAccessType
    /**
     * Read once from the current userFlow value at construction, so it is null when there is no
     * user or membership and does not follow later updates.
     */
    private val membershipAccessType = userService.userFlow.value?.membership?.preferredAccessType
    /**
     * Starts from the navigation arguments and is then overwritten each time passesState delivers
     * a non-null state.
     */
    var isPassAdded: Boolean by mutableStateOf(SelectedAccessTypeFragmentArgs.SavedStateArgsFactory.fromSavedStateHandle(savedStateHandle).model.hasPassInWallet)
        private set
    /**
     * A choice that is not forced can be put off: back then saves MAYBE_LATER.
     */
    val isMaybeLater = !SelectedAccessTypeFragmentArgs.SavedStateArgsFactory.fromSavedStateHandle(savedStateHandle).model.forceUpdate
    val navFlow = SelectedAccessTypeFragmentArgs.SavedStateArgsFactory.fromSavedStateHandle(savedStateHandle).model.navFlow
    /**
     * Becomes true once an AddPass event has been emitted, and false when the add is dismissed or
     * the wallet reports an error.
     */
    var passFlowActive: Boolean by mutableStateOf(false)
    val passesState = passesManager.passState

    /**
     * A non-null value means a popup is showing; onPopupCloseClick sets it back to null.
     */
    val popupType = mutableStateOf<PopupType?>(null)

    var showNoInternet: Boolean by mutableStateOf(false)

    init {
        // The refreshed state is not returned here but arrives through passesState, which the
        // collector below observes.
        launch { passesManager.getPassState() }
        passesState.filterNotNull()
            .onEach {
                isPassAdded = it.isPassActive
            }.launchIn(viewModelScope)

        // PLAN, LOGIN_MEMBERSHIP and DEEPLINK_ACCESSPASS share one screen name, PROFILE has its
        // own, and any other flow tracks nothing.
        when (navFlow) {
            NavFlow.PLAN -> {
                analytics.trackScreen("Preferred Access Confirmation",
                    ScreenProps.SelectedAccessTypeProps(AccessTypeMapper.getAccessTypeLabel(accessType), navFlow.analyticsName))
            }
            NavFlow.PROFILE -> {
                analytics.trackScreen("Preferred Access Update Prompt",
                    ScreenProps.SelectedAccessTypeProps(AccessTypeMapper.getAccessTypeLabel(accessType), navFlow.analyticsName))
            }
            NavFlow.LOGIN_MEMBERSHIP -> {
                analytics.trackScreen("Preferred Access Confirmation",
                    ScreenProps.SelectedAccessTypeProps(AccessTypeMapper.getAccessTypeLabel(accessType), navFlow.analyticsName))
            }
            NavFlow.DEEPLINK_ACCESSPASS -> {
                analytics.trackScreen("Preferred Access Confirmation",
                    ScreenProps.SelectedAccessTypeProps(AccessTypeMapper.getAccessTypeLabel(accessType), navFlow.analyticsName))
            }
            else -> {
            }
        }

        passesManager.registerNfcReceiver()
    }

    /**
     * Saves the chosen access type and, when [shouldNavigate] is set, navigates on success.
     */
    fun updatePreferredAccessType(accessType: AccessTypeChoice, shouldNavigate: Boolean = true)  = viewModelScope.launch {
        try {
            screenState = State.BUSY

            val result = withContext(dispatcher) {
                apiClient.membershipService().updatePreferredAccessType(accessType)
            }

            // Any non-Success result and any thrown exception both end in the
            // UPDATE_ACCESS_TYPE_ERROR popup; on Success the membership is updated only when the
            // result carries a body.
            if (result is ApiResult.Success<*>) {
                result.getOrNull()?.let { userService.updateMembership(UserMapper.toMembership(it)) }
                if (shouldNavigate) coordinate(NavigationEvent.Navigate(navFlow))
            } else {
                screenState = State.ERROR
                popupType.value = PopupType.UPDATE_ACCESS_TYPE_ERROR
            }
        } catch (ex: Exception) {
            screenState = State.ERROR
            popupType.value = PopupType.UPDATE_ACCESS_TYPE_ERROR
        } finally {
            // need to keep the busy state for navigation
            if (!shouldNavigate && screenState != State.ERROR) {
                // For example, a successful call with shouldNavigate false returns to IDLE, while
                // one with shouldNavigate true stays BUSY through navigation.
                screenState = State.IDLE
            }
        }
    }

    /**
     * Refreshes the pass state, tracks the added pass and saves the preferred access type.
     */
    fun onPassAdded() {
        // This method returns before the save finishes, because updatePreferredAccessType launches
        // its own coroutine and, with the default shouldNavigate, navigates on success.
        screenState = State.BUSY
        launch { passesManager.getPassState() }
        analytics.trackEvent(
            AccessPassAddToWalletCompleted,
            AccessPassAddToWalletCompleted.AccessPassAddToWalletProperties(navFlow.analyticsName),
            false
        )
        analytics.setUserProperties(mapOf("digital_key_added_to_digital_wallet" to true))
        // The arguments' access type is converted to the API choice type before it is saved.
        updatePreferredAccessType(AccessTypeMapper.toAccessTypeChoice(accessType))

        // The value logged here may be read before the refresh launched above has delivered a new
        // state.
        AppLogger.forest.error("Access Pass | onPassAdded : ${passesState.value.isPassActive}")
    }

    /**
     * Generates the pass if needed and emits it so the wallet flow can be started.
     */
    fun onAddPass() {
        launch {
            screenState = State.BUSY
            analytics.trackEvent(
                AccessPassAddToWalletStarted,
                AccessPassAddToWalletStarted.Props(navFlow.analyticsName),
                false
            )
            // Generation runs only while no id is cached; a Success with no body leaves passId
            // null, so nothing is emitted and no popup appears.
            if (passId == null) {
                when (val result = passesManager.generatePass()) {
                    is ApiResult.Success<*> -> passId = result.getOrNull()
                    is ApiResult.Failure<*> -> when (val error = result.error as? PassesManager.PassesError) {
                        null -> popupType.value = PopupType.DOWNLOAD_DIGITAL_KEY_ERROR
                        else -> popupType.value = when (error.errorType) {
                            PassesManager.PassErrorType.MEMBER_UNDER_18_FROM_USA -> PopupType.MEMBER_UNDER_18_FROM_USA
                            PassesManager.PassErrorType.MEMBER_UNDER_18_FROM_AUSTRALIA -> PopupType.MEMBER_UNDER_18_FROM_AUSTRALIA
                            PassesManager.PassErrorType.CLUB_IS_IN_PRESALE -> PopupType.CLUB_IS_IN_PRESALE
                            PassesManager.PassErrorType.ONLINE_SIGN_UP_MEMBER -> PopupType.ONLINE_SIGN_UP_MEMBER
                            PassesManager.PassErrorType.MEMBER_OR_CONTRACT_IN_INVALID_STATE -> PopupType.MEMBER_OR_CONTRACT_IN_INVALID_STATE
                            PassesManager.PassErrorType.MEMBER_MISSING_OR_INACTIVE -> PopupType.MEMBER_MISSING_OR_INACTIVE
                            PassesManager.PassErrorType.STAFF_MEMBER_PASSES_NOT_ENABLED -> PopupType.STAFF_MEMBER_PASSES_NOT_ENABLED
                            PassesManager.PassErrorType.MEMBER_PASSES_NOT_ENABLED -> PopupType.MEMBER_PASSES_NOT_ENABLED
                            PassesManager.PassErrorType.MEMBER_MISSING_DOB -> PopupType.MEMBER_MISSING_DOB
                            PassesManager.PassErrorType.UNKNOWN -> PopupType.UNKNOWN
                        }
                    }.also { screenState = State.ERROR }
                }
            }

            // After a failure passId is still null, so no event is emitted and the next call tries
            // generation again.
            passId?.let {
                effectFlow.emit(PassAddEvent.AddPass(it))
                // This is set only after emit returns, that is, after collectors have received the
                // AddPass event.
                passFlowActive = true
            }
            screenState = State.IDLE
        }
    }

    /**
     * Before the cancel is treated as a dismissal, the wallet state is checked on the dispatcher;
     * a pass that is both added in Google Pay and active is handled as a successful add.
     */
    fun onPassAddCancelled() {
        launch {
            try {
                val isPassAddedToDeviceGooglePay = withContext(dispatcher) {
                    val passState = passesManager.statePassInWallet()
                    passState.isAddedInGooglePay && passState.isActive
                }
                if (isPassAddedToDeviceGooglePay) {
                    onPassAdded()
                } else {
                    AppLogger.forest.error("Access Pass | onPassAddCancelled")
                    passFlowActive = false
                    effectFlow.emit(PassAddEvent.Dismissed)
                }
            } catch (ex: Exception) {
                AppLogger.forest.errorWithThrowable("Access Pass | onPassAddCancelled : error", ex)
                // A NoInternetException shows the no-internet message, and any other exception
                // emits ErrorOccurred to collectors.
                when (ex) {
                    is NoInternetException -> {
                        showNoInternet = true
                    }
                    else -> {
                        effectFlow.emit(PassAddEvent.ErrorOccurred)
                    }
                }
            }
        }
    }

    /**
     * The wallet answered the add request with an error (or an unknown result).
     */
    fun onAddPassError(message: String?) {
        AppLogger.forest.error("Access Pass | onAddPassError : $message")
        // This ends the pass flow and shows the same download error popup used when pass
        // generation fails without a PassesError.
        passFlowActive = false
        screenState = State.ERROR
        popupType.value = PopupType.DOWNLOAD_DIGITAL_KEY_ERROR
    }

    fun onAddPassUnknownError() = onAddPassError(null)

    /**
     * Confirming and closing behave the same: both clear the popup and return the screen to IDLE.
     */
    fun onPopupConfirmClick() = onPopupCloseClick()

    fun onPopupCloseClick() {
        popupType.value = null
        screenState = State.IDLE
    }

    override fun onCleared() {
        super.onCleared()
        // This matches the registerNfcReceiver call made in init.
        passesManager.unregisterNfcReceiver()
    }
}
