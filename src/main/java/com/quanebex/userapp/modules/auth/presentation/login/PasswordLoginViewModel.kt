/*
 * Holds the form state for a username and password login screen and checks it as the user types.
 * Two snapshot flows watch the text fields, skip their starting value and turn blank text into a
 * field error. Those errors set the per-field flags and, combined, the first error and the
 * validity flag. onSubmission marks the screen busy, asks the auth service to verify the fields,
 * turns the result into an effect or an error, and always returns to idle.
 */
package com.quanebex.userapp.modules.auth.presentation.login

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.auth.data.IAuthService
import com.quanebex.userapp.shared.android.BaseViewModel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class PasswordLoginViewModel(
    val authService: IAuthService,
) : BaseViewModel<PasswordLoginViewModel.UiEffect>(null) {

    sealed class UiEffect : BaseViewModel.UiState {
        object LoginSucceeded : UiEffect()
    }

    enum class State {
        IDLE,
        BUSY,
    }

    enum class Error {
        INVALID_USERNAME,
        INVALID_PASSWORD,
        INVALID_CREDS,
        UNKNOWN,
    }

    val status = mutableStateOf(State.IDLE)

    val username = mutableStateOf("")
    val password = mutableStateOf("")

    // Set when the matching field is blank, starting after its first change.
    val usernameInvalid = mutableStateOf(false)
    val passwordInvalid = mutableStateOf(false)

    // First error of the two fields; inputValid is true when there is none.
    val inputError = mutableStateOf<Error?>(null)
    val inputValid = mutableStateOf(false)

    /**
     * Dropping the first emission keeps an untouched form free of errors. Because combine waits
     * for both flows to emit, inputValid stays false until both fields have been edited at least
     * once.
     */
    init {
        val usernameError = androidx.compose.runtime.snapshotFlow { username.value }
            .drop(1)
            .distinctUntilChanged()
            .map { if (it.isBlank()) Error.INVALID_USERNAME else null }

        val passwordError = androidx.compose.runtime.snapshotFlow { password.value }
            .drop(1)
            .distinctUntilChanged()
            .map { if (it.isBlank()) Error.INVALID_PASSWORD else null }

        // The first non-null error wins, so a blank username hides a blank password: with both
        // fields empty, inputError is INVALID_USERNAME.
        combine(usernameError, passwordError)
            { usernameError, passwordError -> usernameError ?: passwordError }
            .also { usernameError.onEach { usernameInvalid.value = (it != null) }.launchIn(viewModelScope) }
            .also { passwordError.onEach { passwordInvalid.value = (it != null) }.launchIn(viewModelScope) }
            .onEach { e -> e.also { inputError.value = it }.also { inputValid.value = (it == null) } }
            .launchIn(viewModelScope)
    }

    /**
     * The finally block resets status to IDLE even if verifyCode throws, so the busy state cannot
     * get stuck.
     */
    suspend fun onSubmission() {
        status.value = State.BUSY
        try {
            // Any result other than the two matched cases sets inputError to UNKNOWN.
            when (val result = authService.verifyCode(username.value, password.value)) {
                IAuthService.AuthResult.Cancelled -> {
                    coordinate(UiEffect.LoginSucceeded)
                }

                IAuthService.AuthResult.Failure.InvalidCredentials -> {
                    inputError.value = Error.INVALID_CREDS
                }

                else -> inputError.value = Error.UNKNOWN
            }
        } finally {
            status.value = State.IDLE
        }
    }
}
