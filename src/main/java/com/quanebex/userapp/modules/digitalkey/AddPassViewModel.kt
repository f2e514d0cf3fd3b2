/*
 * Drives the screen that adds an access pass to a wallet: onAddPass asks PassesManager for a pass
 * URL, maps any failure to a popup, and emits OpenPass so the UI can open the wallet flow. The
 * wallet's outcome then returns through onPassAdded, onPassAddCancelled or onPassAddError, each of
 * which emits a result event or navigates onward. Compose state (state, isLoadingPass,
 * showNoInternet, popupType) carries the screen status, and uiEvents carries one-shot results. The
 * cached passUrl is shared between taps, so the pass is generated only while no URL is stored.
 */
package com.quanebex.userapp.modules.digitalkey

import android.os.Parcelable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import app.logging.AppLogger
import dispatchers.AppDispatchers
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.api.internal.retrofit.NoInternetException
import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow
import com.quanebex.userapp.modules.googewallet.PassesManager
import com.quanebex.userapp.modules.googewallet.PassesManager.PassErrorType as ErrorType
import com.quanebex.userapp.modules.googewallet.PassesManager.PassesError
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.analytics.IAnalytics.Event
import com.quanebex.userapp.shared.android.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import java.io.Serializable

/**
 * The required "flow" argument is read from the SavedStateHandle in the initializer below, so a
 * missing or null argument fails construction.
 */
class AddPassViewModel(
    savedStateHandle: SavedStateHandle,
    val analytics: IAnalytics,
    private val passesManager: PassesManager,
    private val coroutineScope: AppDispatchers,
) :
    BaseViewModel<AddPassViewModel.Navigation>(null) {

    // Required "flow" navigation argument
    val navigationFlow: NavigationFlow = run {
        // The key must exist; an absent key throws instead of returning null.
        if (!savedStateHandle.contains("flow")) {
            throw IllegalArgumentException("Required argument \"flow\" is missing and does not have an android:defaultValue")
        }
        // The argument type must be Parcelable or Serializable for SavedStateHandle to hold it,
        // otherwise an UnsupportedOperationException is thrown.
        if (!Parcelable::class.java.isAssignableFrom(NavigationFlow::class.java) &&
            !Serializable::class.java.isAssignableFrom(NavigationFlow::class.java)
        ) {
            throw UnsupportedOperationException(
                NavigationFlow::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        savedStateHandle.get<NavigationFlow>("flow")
            ?: throw IllegalArgumentException("Argument \"flow\" is marked as non-null but was passed a null value")
    }

    /**
     * One-shot results sent on uiEvents: OpenPass carries the URL to hand to the wallet, and
     * Cancellation and Failure end the flow without navigating.
     */
    sealed class AddPassResult {
        class OpenPass(val passUrl: String) : AddPassResult()
        object Cancellation : AddPassResult()
        object Failure : AddPassResult()
    }

    enum class State {
        IDLE, BUSY, ERROR
    }

    /**
     * BUSY only while onAddPass runs; isLoadingPass tracks the later period while the wallet UI is
     * open.
     */
    private val _state = mutableStateOf(State.IDLE)
    val state: androidx.compose.runtime.State<State> = _state


    /**
     * No replay buffer, so emit suspends until a collector takes each event.
     */
    private val _events = MutableSharedFlow<AddPassResult>()
    val uiEvents = _events.asSharedFlow()

    val isLoadingPass = mutableStateOf(false)
    val showNoInternet = mutableStateOf(false)
    val passState = passesManager.passState

    fun setLoading(isLoading: Boolean) {
        this.isLoadingPass.value = isLoading
    }

    enum class Navigation : BaseViewModel.UiState {
        NEXT
    }

    enum class PopupType {
        DOWNLOAD_DIGITAL_KEY_ERROR,
        UPDATE_ACCESS_TYPE_ERROR,
        MEMBER_UNDER_18_FROM_USA,
        MEMBER_UNDER_18_FROM_AUSTRALIA,
        CLUB_IS_IN_PRESALE,
        ONLINE_SIGN_UP_MEMBER,
        MEMBER_OR_CONTRACT_IN_INVALID_STATE,
        MEMBER_MISSING_OR_INACTIVE,
        STAFF_MEMBER_PASSES_NOT_ENABLED,
        MEMBER_PASSES_NOT_ENABLED,
        MEMBER_MISSING_DOB,
        UNKNOWN,



    }

    /**
     * A null value means no popup is shown; showPopup(null) clears it.
     */
    val popupType = mutableStateOf<PopupType?>(null)

    fun showPopup(type: PopupType?) {
        popupType.value = type
    }

    /**
     * Once set, the stored URL is reused by later taps, and generatePass is skipped.
     */
    private var passUrl: String? = null

    fun onAddPass() {
        launch {
            _state.value = State.BUSY
            analytics.trackEvent(
                Event.AccessPassAddToWalletStarted,
                Event.AccessPassAddToWalletStarted.Props(keyFlow = navigationFlow.flowName),
                false
            )
            // A failed generation leaves passUrl null, so the next tap calls generatePass again.
            if (passUrl == null) {
                when (val result = passesManager.generatePass()) {
                    is ApiResult.Success<String> -> passUrl = result.error
                    is ApiResult.Failure<*> -> run {

                        val processError = {
                            showPopup(PopupType.DOWNLOAD_DIGITAL_KEY_ERROR)
                        }
                        (result.error as? PassesError)?.let {
                            // Each PassesError type maps to the PopupType of the same name; for
                            // example, CLUB_IS_IN_PRESALE shows the CLUB_IS_IN_PRESALE popup.
                            when (it.errorType) {
                                ErrorType.MEMBER_UNDER_18_FROM_AUSTRALIA -> {
                                    showPopup(PopupType.MEMBER_UNDER_18_FROM_AUSTRALIA)
                                }
                                ErrorType.MEMBER_UNDER_18_FROM_USA -> {
                                    showPopup(PopupType.MEMBER_UNDER_18_FROM_USA)
                                }
                                ErrorType.CLUB_IS_IN_PRESALE -> {
                                    showPopup(PopupType.CLUB_IS_IN_PRESALE)
                                }
                                ErrorType.ONLINE_SIGN_UP_MEMBER -> {
                                    showPopup(PopupType.ONLINE_SIGN_UP_MEMBER)
                                }
                                ErrorType.MEMBER_OR_CONTRACT_IN_INVALID_STATE -> {
                                    showPopup(PopupType.MEMBER_OR_CONTRACT_IN_INVALID_STATE)
                                }
                                ErrorType.MEMBER_MISSING_OR_INACTIVE -> {
                                    showPopup(PopupType.MEMBER_MISSING_OR_INACTIVE)
                                }
                                ErrorType.STAFF_MEMBER_PASSES_NOT_ENABLED -> {
                                    showPopup(PopupType.STAFF_MEMBER_PASSES_NOT_ENABLED)
                                }
                                ErrorType.MEMBER_PASSES_NOT_ENABLED -> {
                                    showPopup(PopupType.MEMBER_PASSES_NOT_ENABLED)
                                }
                                ErrorType.MEMBER_MISSING_DOB -> {
                                    showPopup(PopupType.MEMBER_MISSING_DOB)
                                }
                                ErrorType.UNKNOWN -> {
                                    showPopup(PopupType.UNKNOWN)
                                }
                            }

                        } ?: processError()
                        // ERROR is set here, but the step at the end of this coroutine still sets
                        // IDLE.
                        _state.value = State.ERROR
                    }
                }
            }

            // Loading is switched on after OpenPass is emitted, and stays on until a cancel or
            // error callback turns it off.
            passUrl?.let {
                _events.emit(AddPassResult.OpenPass(it))
                setLoading(true)
            }

            // This runs on every path, so the state returns to IDLE after both success and
            // failure.
            _state.value = State.IDLE
        }
    }

    fun onPassAddCancelled() {
        launch {
            try {
                // The wallet query runs on the injected dispatchers context, not on the context
                // that launch uses.
                val isPassInWallet = withContext(coroutineScope) {
                    val statePassInWallet = passesManager.statePassInWallet()
                    // The pass counts as present only if it is both added and active; an added but
                    // inactive pass is treated as cancelled.
                    statePassInWallet.isAddedInGooglePay && statePassInWallet.isActive
                }
                if (isPassInWallet) {
                    // A cancel reported while the pass is already in the wallet and active is
                    // handled as a successful add.
                    onPassAdded()
                } else {
                    AppLogger.forest.info("Access Pass | onPassAddCancelled")
                    setLoading(false)
                    _events.emit(AddPassResult.Cancellation)

                }
            } catch (e: Exception) {
                AppLogger.forest.errorWithThrowable("Access Pass | onPassAddCancelled : error", e)
                setLoading(false)
                // A NoInternetException raises the no-internet flag instead of emitting Failure;
                // any other exception emits Failure.
                if (e is NoInternetException) {
                    showNoInternet.value = true
                } else {
                    _events.emit(AddPassResult.Failure)
                }
            }
        }
    }

    /**
     * The wallet reported an error (its message may be null): loading ends and the failure snackbar shows.
     */
    fun onPassAddError(message: String?) {
        launch {
            AppLogger.forest.error("Access Pass | onPassAddError : $message")
            setLoading(false)
            _events.emit(AddPassResult.Failure)
        }
    }

    /**
     * Delegates with a null message, so the log reads "null" and the same Failure event is
     * emitted.
     */
    fun onPassAddUnknownError() = onPassAddError(null)

    fun onPassAdded() {
        launch {
            // Called before the analytics and before the log below reads passState.
            passesManager.getPassState()
            analytics.trackEvent(
                Event.AccessPassAddToWalletCompleted,
                Event.AccessPassAddToWalletCompleted.AccessPassAddToWalletProperties(flow = navigationFlow.flowName),
                false
            )
            // Marks the user as having a digital key in a wallet, alongside the completion event.
            analytics.setUserProperties(mapOf("digital_key_added_to_digital_wallet" to true))
            AppLogger.forest.info("Access Pass | onPassAdded : ${passState.value.isPassActive}")
            // Sends the NEXT navigation state through the base view model; no AddPassResult event
            // is emitted on success.
            coordinate(Navigation.NEXT)
        }
    }
}
