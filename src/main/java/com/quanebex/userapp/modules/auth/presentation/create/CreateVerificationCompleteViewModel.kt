/*
 * Backs the verification-complete screen. It copies the verified user from the saved navigation
 * args into Compose state, fills in club details from the club service, and watches the wallet
 * pass state to decide whether the add-digital-key option shows. Construction runs init(), which
 * reads the name-order flag, registers a digital-keys flag listener that starts a wallet check,
 * calls retry() to load the club, and collects pass state. onContinue() and onEnableAccessPass()
 * send navigation effects through coordinate(), and onCleared() removes the flag listener.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import me.AddressLookup
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.accesstype.data.NavFlow
import com.quanebex.userapp.modules.api.apiservice.AccessType
import com.quanebex.userapp.modules.googewallet.PassesManager
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import formatting.NameFormatter.formatFullName
import dates.formatDate
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLogger
import java.time.ZoneId

class CreateVerificationCompleteViewModel(
    savedStateHandle: SavedStateHandle,
    private val userService: UserService,
    private val clubService: ClubService,
    private val analytics: IAnalytics,
    private val passesManager: PassesManager,
    private val ldManager: LDManager,
    private val addressFormatter: AddressLookup,
) : BaseViewModel<CreateVerificationCompleteViewModel.Effect>() {

    /**
     * screenState is BUSY only while retry() runs and returns to IDLE in its finally block, even
     * after a failure.
     */
    enum class State {
        IDLE, BUSY
    }

    sealed class Effect : BaseViewModel.UiState {
        data object Next : Effect()
        data object AddDigitalKey: Effect()
        data class NavigateWithFlow(val flow: NavFlow, val accessType: AccessType, val canShowPass: Boolean, val dismissed: Boolean = false): Effect()
        data class NavigateWithFlowAlt(val flow: NavFlow, val accessType: AccessType, val canShowPass: Boolean, val dismissed: Boolean = false): Effect()
    }
    private val passesState = passesManager.passState
    private var digitalKeysListener: LDListenerWrapper? = null
    val screenState = mutableStateOf(State.IDLE)

    /**
     * With no replay or buffer, a ShowError emitted while nothing collects events is dropped.
     */
    private val eventChannel = MutableSharedFlow<Event>()
    val events = eventChannel.asSharedFlow()

    private val args = CreateVerificationCompleteFragmentArgs.SavedStateArgsFactory.fromSavedStateHandle(savedStateHandle)
    /**
     * When true, canAddDigitalKeyState stays false and onContinue() always sends Next.
     */
    val isRestricted: Boolean = CreateVerificationCompleteFragmentArgs.SavedStateArgsFactory.fromSavedStateHandle(savedStateHandle).isOnlyLinking
    val firstName = mutableStateOf(args.user.firstName ?: "")
    val lastName = mutableStateOf(args.user.lastName ?: "")
    /**
     * The stored instant becomes a date in the device's default zone before formatting, and a null
     * start date is passed on as null.
     */
    val membershipStartDate =
        mutableStateOf(
            formatDate(
                args.user.membershipStartDate
                    ?.atZone(ZoneId.systemDefault())
                    ?.toLocalDate()))
    val phoneNumber = mutableStateOf(args.user.phoneNumber ?: "")
    val dateOfBirth = mutableStateOf(formatDate(args.user.dateOfBirth))
    val email = mutableStateOf(args.user.email ?: "")
    val displayName = mutableStateOf("")
    val secondaryName = mutableStateOf("")
    val clubName = mutableStateOf("")
    val clubPhone = mutableStateOf("")
    val clubAddress = mutableStateOf("")
    val clubCity = mutableStateOf("")
    val clubStateProvince = mutableStateOf("")
    val invertNameOrder = mutableStateOf(false)
    val accessType = mutableStateOf<AccessType?>(null)
    val canAddDigitalKeyState = mutableStateOf(false)
    val digitalKeyAvailable = mutableStateOf(false)
    /**
     * When true, the add-key option can show even while a pass is already active, as long as the
     * other conditions in the pass-state collector hold.
     */
    var canAddDigitalKey = false
    private var walletJob: Job? = null

    init {
        init()
    }

    sealed class Event {
        object ShowError : Event()
    }

    private fun init() {
        viewModelScope.launch {
            // false is the fallback if the flag has no value, which keeps first-last order.
            invertNameOrder.value =
                ldManager.identifiedBoolVariation(LDFlag.INVERT_FIRST_LAST_NAME_ORDER.key, false)
            displayName.value = formatFullName(
                firstName.value,
                lastName.value,
                invertNameOrder.value
            )
            // secondaryName shows whichever name comes first. With invertNameOrder true it holds
            // lastName, otherwise firstName.
            secondaryName.value = if (invertNameOrder.value) lastName.value else firstName.value
        }
        // Each flag callback starts a new checkWallet() and replaces walletJob, so retry() waits
        // only on the most recent check.
        val listener = LDListenerWrapper { walletJob = viewModelScope.launch { checkWallet() } }
        ldManager.registerListener(LDFlag.DIGITAL_KEYS.key, listener)
        digitalKeysListener = listener

        retry()

        passesState.onEach { passesState ->
            canAddDigitalKeyState.value = passesState.showPreferredAccessType && passesState.isPassFeatureAvailable &&
                    !isRestricted && passesState.nfcState.hasNfc && (!passesState.isPassActive || canAddDigitalKey)
            digitalKeyAvailable.value = passesState.isPassActive
        }.launchIn(viewModelScope)
    }

    /**
     * Loads the member's club (and waits for a started wallet check); a failure emits ShowError,
     * whose snackbar action calls this again.
     */
    fun retry() {
        launch {
            try {
                screenState.value = State.BUSY
                getMyClub()
                // Wait for a wallet check started by the digital keys flag listener.
                walletJob?.join()
            } catch (e: Throwable) {
                AppLogger.error("The Complete screen error", e)
                // The screen's snackbar action calls retry() again.
                eventChannel.emit(Event.ShowError)
            } finally {
                screenState.value = State.IDLE
            }
        }
    }

    fun onEnableAccessPass() = coordinate(Effect.AddDigitalKey)

    private suspend fun checkWallet() {
        passesManager.getPassState()
        // The state is read after getPassState() returns, so the check sees any update that call
        // made.
        val passesState = this.passesState.value
        // The analytics property is set only when the pass feature exists but no pass is active
        // yet.
        if (passesState.isPassFeatureAvailable && !passesState.isPassActive) {
            analytics.setUserProperties(mapOf("digital_key_available" to true))
        }
    }

    private suspend fun getMyClub() {
        // This becomes null when refreshUser() returns null or the user has no membership.
        accessType.value =

            userService.refreshUser()?.membership?.preferredAccessType

        // If the club lookup fails, getOrNull() gives null and the club fields keep their previous
        // values.
        clubService.getMyClub(forceRefresh = true).getOrNull()?.apply {
            val country = address?.country
            var clubName = name
            // For "JP" or "JPN" a non-null differentiator replaces the name, so "Downtown" with
            // "East" becomes "East". Elsewhere a non-empty differentiator is appended, giving
            // "Downtown (East)".
            if (country?.uppercase() == "JP" || country?.uppercase() == "JPN") {
                this.differentiator?.let { clubName = it }
            } else {
                this.differentiator?.takeIf { it.isNotEmpty() }?.let { clubName += " ($differentiator)" }
            }
            this@CreateVerificationCompleteViewModel.clubName.value = clubName
            clubPhone.value = phoneNumber ?: ""
            // The first line of the address is the display club name worked out above, not the raw
            // name.
            clubAddress.value = clubName + "\n" + addressFormatter.fromResource(this.address).format()
            clubCity.value = this.address?.city ?: ""
            clubStateProvince.value = this.address?.stateProvince ?: ""

        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering stops later flag changes from launching wallet checks in a scope that has
        // been cleared.
        digitalKeysListener?.also { ldManager.unregisterListener(LDFlag.DIGITAL_KEYS.key, it) }
        digitalKeysListener = null
    }

    fun onContinue() {
        launch {
            val currentPassState = passesState.value
            // Unlike the collector in init(), this branch requires showPreferredAccessType to be
            // false. When all the conditions hold, Continue leads to adding a digital key instead
            // of Next.
            if (!currentPassState.showPreferredAccessType && currentPassState.isPassFeatureAvailable && !currentPassState.isPassActive &&
                !isRestricted && currentPassState.nfcState.hasNfc
            ) {
                coordinate(Effect.AddDigitalKey)
            } else {
                coordinate(Effect.Next)
            }
        }
    }
}
