package com.quanebex.userapp.modules.auth.presentation.create

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.ConfirmEmailRequest
import com.quanebex.userapp.modules.api.apiservice.VerifyEmailRequest
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerifyCodeViewModel
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.launchdarkly.LDManager
import dispatchers.AppDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger

class CreateByEmailVerifyCodeViewModel(
    savedStateHandle: SavedStateHandle,
    launchDarkly: LDManager,
    private val apiProvider: ApiProvider,
    private val dispatchers: AppDispatchers
): BaseVerifyCodeViewModel<CreateByEmailVerifyCodeViewModel.UiState>(launchDarkly) {
    sealed class UiState: BaseViewModel.UiState {
        object Idle: UiState()
        object Busy: UiState()
        data class Mismatch(val email: String): UiState()
        object Success: UiState()
        object Help: UiState()
        object Back: UiState()
    }

    enum class Error {
        CODE_INVALID,
        EMAIL_RATE_LIMIT,
        NO_INTERNET,
        UNKNOWN
    }

    // The [savedStateHandle] is the interface we use to access the arguments we pass to nav-graph destinations.
    val email: String
    /**
     * Null means no error to show; only this view model sets it.
     */
    var error by mutableStateOf<Error?>(null)
        private set

    /**
     * Both checks throw, so the view model cannot be built without a non-null "email" argument.
     */
    init {
        if (!savedStateHandle.contains("email")) {
            throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
        }
        email = savedStateHandle.get<String>("email")
            ?: throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value")
    }

    fun onCodeChange(value: String) {
        code = value
    }

    fun onHelp() = coordinate(UiState.Help)

    fun onNavigateBack() {
        isSessionExpiredShown.value = false
        coordinate(UiState.Back)
    }

    fun onSubmit() {
        viewModelScope.launch {
            // The guard runs inside the coroutine on the main dispatcher, so a second tap launched
            // while a request is in flight returns without sending another request.
            if (state != State.IDLE) return@launch

            state = State.BUSY
            // Clearing the previous error first means a failed attempt shows only its own error.
            error = null

            try {
                val confirmEmailRequest = ConfirmEmailRequest(
                    email,
                    code
                )

                // The network call runs on the injected dispatcher, and the state and error
                // updates that follow run back on the launching context.
                val result = withContext(dispatchers) {
                    apiProvider.userClient()
                    .confirmEmailVerificationCode(confirmEmailRequest)
                }

                when (result) {
                    // If the given code is valid and confirmed by the server, we attempt to look up the given email.
                    is ApiResult.Success<*> -> lookUpEmail()
                    // An IOException represents a lack of connectivity (presumably).
                    is ApiResult.Failure.NetworkFailure -> error = Error.NO_INTERNET
                    // An HTTP failure here is treated as a code that doesn't match.
                    is ApiResult.Failure.HttpFailure -> error = Error.CODE_INVALID
                    // Any other failure.
                    else -> error = Error.UNKNOWN
                }
            } finally {
                // Reset the entered code and the state whatever the outcome.
                code = ""
                // The entered code is cleared on every outcome, including success and mismatch, so
                // a retry always starts from an empty field.
                state = State.IDLE
            }
        }
    }

    /**
     * Runs only after the code was confirmed; success or mismatch is reported through coordinate,
     * and other failures only set error.
     */
    private suspend fun lookUpEmail() {
        // If the request succeeds, the user's email address has not yet been used to create an account.
        val result = withContext(dispatchers) {
            apiProvider.userClient()
                .lookupByVerifiedEmail()
        }

        when (result) {
            is ApiResult.Success<*> -> this.coordinate(UiState.Success)
            // An HTTP failure, in this case, means an account has already been created with that email address,
            // so we have to inform the user that they have a mismatch between their email and credentials.
            is ApiResult.Failure.HttpFailure -> this.coordinate(UiState.Mismatch(email))
            // An IOException represents a lack of connectivity (presumably).
            is ApiResult.Failure.NetworkFailure -> error = Error.NO_INTERNET
            // Any other failure.
            else -> error = Error.UNKNOWN
        }
    }

    fun resendCode() {
        viewModelScope.launch {
            // A resend is refused while a submit or resend is running, and while the resend label
            // is non-empty.
            if (state != State.IDLE || resendLabel.value.isNotEmpty()) return@launch

            // RESENDING is distinct from BUSY, so the submit guard also blocks onSubmit while a
            // resend is in flight.
            state = State.RESENDING

            try {
                AppLogger.info("Email verification code resend requested")

                val verifyEmailRequest = VerifyEmailRequest(
                    email
                )
                val result = withContext(dispatchers) {
                    apiProvider.userClient()
                        .triggerEmailVerificationCode(verifyEmailRequest)
                }

                error = when (result) {
                    is ApiResult.Success<*> -> null
                    is ApiResult.Failure.NetworkFailure -> Error.NO_INTERNET
                    // Requesting another code too soon after the previous one is treated as a rate limit.
                    is ApiResult.Failure.HttpFailure -> Error.EMAIL_RATE_LIMIT
                    else -> Error.UNKNOWN
                }
            }finally {
                AppLogger.debug("Current Error:  $error")
                // Timers restart only when the resend succeeded; after any failure the user may
                // ask again at once.
                if(error == null) startTimers()
                state = State.IDLE
            }
        }
    }
}
