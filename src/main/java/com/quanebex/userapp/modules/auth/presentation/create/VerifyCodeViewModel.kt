/*
 * Drives the phone-code verification screen. It reads the phone number, user id, link flag and
 * auth method from the saved "model" argument, submits typed or SMS-extracted codes through the
 * auth service, and handles resends. A successful submit saves the phone number in preferences,
 * then either looks up the phone or refreshes the user to pick where to go next. Results reach the
 * UI in three ways: the `error` state and two dialog flags, one-off side effects on a shared flow,
 * and navigation events sent through `coordinate`. Submit and resend each return early unless
 * `state` is IDLE, and each sets it back to IDLE in `finally`.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import android.content.SharedPreferences
import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.auth.data.IAuthService
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerifyCodeViewModel
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDManager
import java.io.Serializable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import logging.AppLogger

class VerifyCodeViewModel(
    manager: LDManager,
    private val apiClientProvider: ApiProvider,
    private val userService: UserService,
    private val authService: IAuthService,
    private val analytics: IAnalytics,
    savedStateHandle: SavedStateHandle,
    private val preferences: SharedPreferences
) : BaseVerifyCodeViewModel<VerifyCodeViewModel.NavigationEvent>(manager) {

    // Local event signals
    private val sideEffectEvents = MutableSharedFlow<SideEffect>()
    /**
     * The flow has no replay, so an effect emitted while no collector is subscribed is dropped.
     */
    val sideEffects = sideEffectEvents.asSharedFlow()

    val navigationEvents get() = sharedEvents

    val phoneNumber: String
    val shouldLookUpPhone: Boolean

    val method: IAuthService.AuthMethod

    /**
     * Read only by `reauthenticate`, which asks for a new code for this user id.
     */
    private val oktaUserId: String


    var error by mutableStateOf<Error?>(null)

    val isIncorrectTimeErrorShown = mutableStateOf(false)

    val sessionExpired get() = isSessionExpiredShown


    /**
     * Construction fails at once if the "model" argument is absent or null, so every val below is
     * always assigned from a real model.
     */
    init {
        if (!savedStateHandle.contains("model")) {
            throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
        }
        // This checks the declared class, not the passed value, so it passes or fails the same way
        // for every instance.
        if (!Parcelable::class.java.isAssignableFrom(VerifyCodeModel::class.java) &&
            !Serializable::class.java.isAssignableFrom(VerifyCodeModel::class.java)
        ) {
            throw UnsupportedOperationException(
                VerifyCodeModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        val model = savedStateHandle.get<VerifyCodeModel>("model")
            ?: throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value")
        phoneNumber = model.phoneNumber
        oktaUserId = model.oktaUsername
        shouldLookUpPhone = model.shouldLinkAccount
        method = model.authMethod
    }

    /**
     * Called from `resendCode` when the session has expired. `Completed` only logs and leaves
     * `error` unchanged, a `Failure` is mapped through `mapAuthError`, and any other result
     * becomes UNKNOWN.
     */
    suspend fun reauthenticate() {
        val authResult = authService.sendCodeTo(oktaUserId, method)
        if (authResult is IAuthService.AuthResult.Completed) {
            AppLogger.d("Success resending new code")
        } else if (authResult is IAuthService.AuthResult.Failure) {
            error = mapAuthError(authResult)
        } else {
            error = Error.UNKNOWN
        }
    }

    /**
     * A null refreshed user sets UNKNOWN. A user with a non-blank phone goes to Onboarding when
     * weight is unset and to Home otherwise. A user without a phone falls through to the phone
     * lookup.
     */
    private suspend fun verifyUser() {
        val user = userService.refreshUser()
        if (user == null) {
            error = Error.UNKNOWN
            return
        }
        if (user.phoneNumber.isNullOrBlank() == false) {
            if (user.isWeightUnset) coordinate(NavigationEvent.Onboarding)
            else coordinate(NavigationEvent.Home)
            return
        }

        lookUpPhone()
    }


    /**
     * Both branches log the same event. Only a `Success.HttpResponse` leads to BirthdateRequired;
     * any other result, errors included, leads to MemberDetermination.
     */
    suspend fun lookUpPhone() {
        // Look up the phone number to decide between account creation and login.
        val response = apiClientProvider.userClient().lookupByPhone()

        if (response is ApiResult.Success.HttpResponse<*>) {
            analytics.logEvent(IAnalytics.Event.AccountCreationStarted)
            coordinate(NavigationEvent.BirthdateRequired)
        } else {
            analytics.logEvent(IAnalytics.Event.AccountCreationStarted)
            coordinate(NavigationEvent.MemberDetermination)
        }
    }

    fun onCheckTime() {
        viewModelScope.launch {
            sideEffectEvents.emit(SideEffect.OpenDateSettings)
        }
    }

    fun onDismissIncorrectTimeError() {
        isIncorrectTimeErrorShown.value = false
    }

    fun onNavigateBack() {
        isSessionExpiredShown.value = false
        coordinate(NavigationEvent.NavigateBack)
    }

    fun onHelp() = coordinate(NavigationEvent.Support)

    fun onCodeChange(value: String) {
        code = value
    }

    /**
     * The first run of 5 or 6 digits in the SMS is taken as the code and submitted.
     */
    fun onVerificationMessageReceived(message: String) {
        // The first place with at least five digits wins, and the match is greedy. "Code 1234567"
        // gives "123456", and "ref 12 code 98765" gives "98765". A message without such a run
        // submits nothing.
        Regex("\\d{5,6}").find(message)?.let {
            code = it.value
            onSubmit()
        }
        // Emitted whether or not a code was found.
        viewModelScope.launch {
            sideEffectEvents.emit(SideEffect.RequestPhoneHint)
        }
    }

    fun onSubmit() {
        viewModelScope.launch {
            // Ignores taps while a submit or resend is in progress, so the same code is not sent
            // twice.
            if (state != State.IDLE) return@launch

            state = State.BUSY
            try {
                when (authService.submitPhone(code)) {
                    IAuthService.AuthResult.Failure.InvalidCredentials -> error = Error.CODE_INVALID
                    IAuthService.AuthResult.Failure.SessionExpired -> isSessionExpiredShown.value = true
                    IAuthService.AuthResult.Failure.NoInternet -> error = Error.NO_INTERNET
                    IAuthService.AuthResult.Failure.IncorrectDeviceTime -> isIncorrectTimeErrorShown.value = true
                    // Before routing, the phone number is saved under "user_phone_number". A
                    // linking flow then goes straight to the lookup, and any other flow goes
                    // through `verifyUser`.
                    IAuthService.AuthResult.Cancelled -> {
                        // Completed successfully
                        preferences.edit {
                            putString("user_phone_number", phoneNumber)
                        }
                        if (shouldLookUpPhone) lookUpPhone() else verifyUser()
                    }

                    else -> error = Error.UNKNOWN
                }
            } catch (e: Exception) {
                // The exception is only logged and `error` is not set, so the user just sees an
                // emptied code field.
                AppLogger.e("Okta error when verifying code", e)
            } finally {
                // Runs after every attempt, whether it succeeded, failed or threw, so a later code
                // starts from an empty field and a new submit is allowed.
                code = ""
                state = State.IDLE
            }
        }
    }

    fun resendCode() {
        viewModelScope.launch {

            // Check if we can resend the code
            if (state != State.IDLE || resendLabel.value.isNotEmpty()) return@launch

            state = State.RESENDING


            try {
                AppLogger.d("Sms resend requested")
                // Restart the SMS listener before requesting a new code
                sideEffectEvents.emit(SideEffect.RequestPhoneHint)

                // `Cancelled` and `Completed` are both treated as a successful send and clear any
                // earlier error.
                when (val result = authService.sendCode(method)) {
                    IAuthService.AuthResult.Cancelled,
                    IAuthService.AuthResult.Completed -> error = null

                    // `reauthenticate` sets `error` only on a failure or an unknown result, so a
                    // successful reauthentication leaves `error` as it was.
                    IAuthService.AuthResult.Failure.SessionExpired -> reauthenticate()

                    is IAuthService.AuthResult.Failure -> error = mapAuthError(result)

                    else -> {
                        AppLogger.warn("Sms resend error: $result")
                        error = Error.UNKNOWN
                    }
                }
            } finally {
                AppLogger.verbose("Current Error:  $error")
                // Timers restart only when `error` is null at this point, so a failed resend does
                // not restart them.
                if (error == null) {
                    startTimers()
                }
                state = State.IDLE
            }
        }
    }

    enum class Error {
        CODE_INVALID,
        SMS_RATE_LIMIT,
        VOICE_CALL_RATE_LIMIT,
        NO_INTERNET,
        UNKNOWN
    }

    sealed class SideEffect {
        data object OpenDateSettings : SideEffect()
        data object RequestPhoneHint : SideEffect()
    }

    sealed class NavigationEvent : BaseViewModel.UiState {
        object NavigateBack : NavigationEvent()
        object Home : NavigationEvent()
        object Onboarding : NavigationEvent()
        object Support : NavigationEvent()
        object BirthdateRequired : NavigationEvent()
        object MemberDetermination : NavigationEvent()
    }


    companion object {
        /**
         * Only the two rate limits and NoInternet have their own values. Any other failure,
         * SessionExpired included, is logged and becomes UNKNOWN.
         */
        private fun mapAuthError(failure: IAuthService.AuthResult.Failure): Error {
            return when (failure) {
                IAuthService.AuthResult.Failure.SmsRateLimit -> Error.SMS_RATE_LIMIT
                IAuthService.AuthResult.Failure.VoiceCallRateLimit -> Error.VOICE_CALL_RATE_LIMIT
                IAuthService.AuthResult.Failure.NoInternet -> Error.NO_INTERNET
                else -> {
                    AppLogger.warn("Verify code error: $failure")
                    Error.UNKNOWN
                }
            }
        }
    }
}
