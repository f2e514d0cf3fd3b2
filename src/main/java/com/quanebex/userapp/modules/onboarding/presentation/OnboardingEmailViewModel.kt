/*
 * Holds the state of an onboarding screen that collects an email address and saves it. Text comes
 * in through onEmailChange, and a snapshot flow on email recomputes isEmailValid for every value
 * while setting emailError only after the first change. Confirming launches updateEmail, which
 * marks state BUSY, sends the email through userService on the injected dispatcher and emits
 * Continue on success. A failure sets hasSubmitted, which the confirm and retry handlers clear
 * again. Skipping emits Back.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import android.util.Patterns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.UserService
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnboardingEmailViewModel(
    private val userService: UserService,
    dispatcher: AppDispatchers,
) : BaseViewModel<OnboardingEmailViewModel.Event>(null) {

    private val dispatcher: CoroutineDispatcher = dispatcher

    val state = mutableStateOf(State.IDLE)
    val isEmailValid = mutableStateOf(false)

    var email by mutableStateOf("")
    var emailError by mutableStateOf<Error?>(null)

    var hasSubmitted = mutableStateOf(false)
        private set

    init {
        // ensure email validity
        snapshotFlow { email }
            .onEach {
                // Runs for every emission, including the initial empty value, so isEmailValid
                // starts false and follows each edit; the text is trimmed before matching.
                isEmailValid.value = !email.isBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
            }
            .drop(1)
            .distinctUntilChanged()
            .map {
                // map is used only for its side effect here, and this check runs on the untrimmed
                // text.
                emailError = if (!it.isBlank() && Patterns.EMAIL_ADDRESS.matcher(it).matches()) {
                    null
                } else {
                    Error.INVALID_EMAIL
                }
            }
            .launchIn(viewModelScope)
    }

    enum class Error {
        INVALID_EMAIL
    }

    enum class State {
        IDLE,
        BUSY
    }

    sealed class Event : BaseViewModel.UiState {
        object Back : Event()
        object Continue : Event()
    }

    fun onEmailChange(value: String) {
        email = value
    }

    fun onSkipClicked() = coordinate(Event.Back)

    fun onConfirmSavingEmailErrorClicked() {
        hasSubmitted.value = false
    }

    fun onRetrySavingEmailErrorClicked() {
        // The flag is cleared before the save is relaunched, so it only turns true again if the
        // retry fails too.
        hasSubmitted.value = false
        onConfirmClicked()
    }

    fun onConfirmClicked() {
        viewModelScope.launch {
            updateEmail()
        }
    }

    suspend fun updateEmail() {
        try {
            state.value = State.BUSY
            withContext(dispatcher) {
                userService.updateUserPersonalData(
                    firstName = null,
                    lastName = null,
                    email = email
                )
                // Continue is emitted only when updateUserPersonalData returns without throwing.
                coordinate(Event.Continue)
            }
        } catch (ex: Throwable) {
            // Any failure raises hasSubmitted, and the finally block resets state to IDLE whether
            // the call succeeded or not.
            hasSubmitted.value = true
        } finally {
            state.value = State.IDLE
        }
    }
}
