/*
 * Drives a screen where the user picks how they get in, by digital key or by key fob, and then
 * sends them onward. On creation it refreshes the user and copies two values into Compose state:
 * the user's stored preference and the NFC state from PassesManager. It also logs a screen view
 * for two navigation flows and registers an NFC receiver, which onCleared unregisters. onSubmit
 * and onSkip run in viewModelScope and switch uiState between BUSY and IDLE around their
 * suspending work. They report failures through errorFlow and finish by handing a UiEffect to
 * coordinate.
 */
package com.quanebex.userapp.modules.accesstype

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.quanebex.userapp.modules.accesstype.data.NavFlow
import com.quanebex.userapp.modules.accesstype.data.PassCommonPopupType
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.AccessType
import com.quanebex.userapp.modules.api.apiservice.AccessTypeChoice
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.api.internal.retrofit.getOrNull
import com.quanebex.userapp.modules.googewallet.PassesManager
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.UserMapper
import com.quanebex.userapp.shared.data.UserService

import dispatchers.BackgroundDispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccessTypeViewModel(
    savedStateHandle: SavedStateHandle,
    private val apiProvider: ApiProvider,
    private val passesManager: PassesManager,
    private val analytics: IAnalytics,
    private val userService: UserService,
    dispatcher: BackgroundDispatcher,
) : BaseViewModel<AccessTypeViewModel.UiEffect>(null) {

    var pending = false

    /**
     * Kept as a plain CoroutineDispatcher so that withContext can move the membership request in
     * updatePreferredAccessType off the calling thread.
     */
    private val dispatcher: CoroutineDispatcher = dispatcher

    val uiState: MutableState<State> = mutableStateOf(State.IDLE)

    /**
     * This flow has no replay or buffer, so an error emitted while nothing collects errorFlow is
     * dropped rather than delivered later.
     */
    private val errorSignals = MutableSharedFlow<ErrorSignal>()
    val errorFlow = errorSignals.asSharedFlow()

    private val navFlow = AccessTypeNavArgs.NavArgsFactory.fromSavedStateHandle(savedStateHandle).navFlow
    private val skippable = AccessTypeNavArgs.NavArgsFactory.fromSavedStateHandle(savedStateHandle).skippable

    /**
     * Starts from the cached user's preference, or DIGITAL_KEY when there is no user or no
     * membership, so the screen has a choice before refreshUser completes.
     */
    val selectedAccessType: MutableState<AccessType> = mutableStateOf(
        userService.userFlow.value?.membership?.preferredAccessType ?: AccessType.DIGITAL_KEY
    )

    val nfcState: MutableState<PassesManager.NfcState> = mutableStateOf(
        passesManager.passState.value.nfcState,
    )

    /**
     * onPopupDismiss sets this back to null; nothing else in this class assigns it.
     */
    val errorState: MutableState<PassCommonPopupType?> = mutableStateOf(null)

    fun onPopupDismiss() {
        errorState.value = null
    }

    init {
        viewModelScope.launch {
            userService.refreshUser()
        }

        // Each non-null user emission that has a preferred access type overwrites
        // selectedAccessType, including an emission caused by updateMembership. A missing
        // preference keeps the current value through return@onEach.
        userService.userFlow
            .filterNotNull()
            .onEach { userModel ->
                selectedAccessType.value = userModel.membership?.preferredAccessType
                    ?: return@onEach
            }
            .launchIn(viewModelScope)

        passesManager.passState
            .onEach { passState ->
                nfcState.value = passState.nfcState
            }
            .launchIn(viewModelScope)

        // Only PLAN and DEEPLINK_ACCESSPASS produce a screen event, each passing the flow's
        // analyticsName as props.
        when (navFlow) {
            NavFlow.PLAN -> {
                analytics.trackScreen(
                    name = "Preferred Access Prompt", props = IAnalytics.ScreenProps.AccessTypeProps(navFlow.analyticsName)
                )
            }
            NavFlow.DEEPLINK_ACCESSPASS -> {
                analytics.trackScreen(
                    name = "Preferred Access Update Prompt",
                    props = IAnalytics.ScreenProps.AccessTypeProps(navFlow.analyticsName)
                )
            }
            else -> {
                // no analytics
            }
        }
        // Paired with unregisterNfcReceiver in onCleared, so the receiver stays registered for as
        // long as this view model lives.
        passesManager.registerNfcReceiver()
    }

    /**
     * Shows BUSY while the pass state reloads and always returns to IDLE. A failed reload is
     * swallowed and only emits an error signal, so onSubmit still navigates using the last known
     * pass state.
     */
    private suspend fun refreshDigitalKeyState() {
        try {
            setState(State.BUSY)
            passesManager.getPassState()
        } catch (ignored: Exception) {
            errorSignals.emit(ErrorSignal.UnknownError)
        } finally {
            setState(State.IDLE)
        }
    }

    private suspend fun updatePreferredAccessType(accessType: AccessTypeChoice) {
        // Postponing from the profile screen leaves the stored preference untouched
        if (navFlow == NavFlow.PROFILE && accessType == AccessTypeChoice.MAYBE_LATER) {
            return
        }

        try {
            setState(State.BUSY)
            val response = withContext(dispatcher) {
                apiProvider.membershipService().updatePreferredAccessType(accessType)
            }
            // A Success whose payload getOrNull returns as null leaves the membership unchanged
            // and emits no error.
            when (response) {
                is ApiResult.Success -> {
                    response.getOrNull()?.let { userService.updateMembership(UserMapper.toMembership(it)) }
                }
                else -> {
                    // Non-success results and exceptions are treated the same way. The screen is
                    // shown an error, and the stored preference stays as it was.
                    errorSignals.emit(ErrorSignal.UnknownError)
                }
            }
        } catch (ignored: Exception) {
            errorSignals.emit(ErrorSignal.UnknownError)
        } finally {
            setState(State.IDLE)
        }
    }

    /**
     * Skip is emitted only after the update finishes, whether it succeeded, failed or was bypassed
     * for the profile flow. A failed save therefore still leaves the screen.
     */
    fun onSkip() {
        viewModelScope.launch {
            updatePreferredAccessType(AccessTypeChoice.MAYBE_LATER)
            coordinate(UiEffect.Skip)
        }
    }

    /**
     * This method only emits navigation; the chosen type is not sent to the server here. hasPass
     * is taken from isPassActive on the current pass state.
     */
    fun onSubmit(accessType: AccessType) {
        viewModelScope.launch {
            when (accessType) {
                AccessType.DIGITAL_KEY -> {
                    // The reload is awaited before the pass state is read, so navigation waits
                    // while uiState shows BUSY.
                    refreshDigitalKeyState()

                    val passState = passesManager.passState.value

                    coordinate(UiEffect.NavigateToDigitalKey(navFlow, accessType, passState.isPassActive, skippable))
                }
                // The key fob route does no reload, so hasPass reflects the last pass state held
                // by PassesManager.
                AccessType.KEYFOB -> {
                    val passState = passesManager.passState.value
                    coordinate(UiEffect.NavigateToKeyfob(navFlow, accessType, passState.isPassActive, skippable))
                }
                else -> {
                    // no-op
                }
            }
        }
    }

    /**
     * Every caller runs in viewModelScope, whose default context is the main dispatcher, and
     * withContext returns to that context. Compose state is therefore written on the main thread.
     */
    private fun setState(state: State) {
        uiState.value = state
    }

    enum class State {
        IDLE,
        BUSY,
    }

    sealed class UiEffect : BaseViewModel.UiState {
        class NavigateToDigitalKey(
            val navFlow: NavFlow,
            val accessType: AccessType,
            val hasPass: Boolean,
            val skippable: Boolean,
        ) : UiEffect()

        class NavigateToKeyfob(
            val navFlow: NavFlow,
            val accessType: AccessType,
            val hasPass: Boolean,
            val skippable: Boolean,
        ) : UiEffect()

        data object Skip : UiEffect()
    }

    sealed class ErrorSignal {
        object UnknownError : ErrorSignal()
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the receiver registered at the end of init.
        passesManager.unregisterNfcReceiver()
    }
}
