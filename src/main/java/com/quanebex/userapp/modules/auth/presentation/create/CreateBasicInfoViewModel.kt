/*
 * Backs a sign-up form for first name, last name and email, keeping each field and its error in
 * Compose state. A snapshot flow per field recomputes overall validity on every value and sets
 * that field's error only after its first change. At start a feature flag is loaded into
 * invertNameOrder. Submitting sends the data to the user service, logs analytics and emits a
 * navigation effect, or emits localized titles on failure, with state set to BUSY for the
 * duration.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import android.util.Patterns
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.titles.LocalizedTitles

class CreateBasicInfoViewModel(
    val userService: UserService,
    val analytics: IAnalytics,
    val ldManager: LDManager
) : BaseViewModel<CreateBasicInfoViewModel.Effect>(null) {

    enum class State {
        IDLE, BUSY
    }

    enum class Error {
        EMPTY_FIRST_NAME, EMPTY_LAST_NAME, INVALID_EMAIL
    }

    sealed class Effect : BaseViewModel.UiState {
        object ShowHelp : Effect()
        object NavigateNext : Effect()
    }

    val state = mutableStateOf(State.IDLE)
    val invertNameOrder = mutableStateOf(false)
    val isFormValid = mutableStateOf(false)
    val firstName = mutableStateOf("")
    val firstNameError = mutableStateOf<Error?>(null)
    val lastName = mutableStateOf("")
    val lastNameError = mutableStateOf<Error?>(null)
    val email = mutableStateOf("")
    val emailError = mutableStateOf<Error?>(null)

    // Titles
    internal val mutableTitles = MutableSharedFlow<LocalizedTitles>()
    val titles = mutableTitles.asSharedFlow()

    init {

        viewModelScope.launch {
            // Until this lookup completes, invertNameOrder keeps its initial false, which is also
            // the fallback passed to the lookup.
            invertNameOrder.value = ldManager.identifiedBoolVariation(LDFlag.INVERT_FIRST_LAST_NAME_ORDER.key, false)
        }

        // onEach runs before drop(1), so validity is recomputed even for the initial empty value,
        // while the error is set only from the first change onward and not before the user types.
        snapshotFlow { firstName.value }
            .onEach {
                updateFormValid()
            }
            .drop(1) // Ignore the initial state
            .distinctUntilChanged()
            .map {
                firstNameError.value = if (it.isBlank()) Error.EMPTY_FIRST_NAME else null
            }
            .launchIn(viewModelScope)

        snapshotFlow { lastName.value }
            .onEach {
                updateFormValid()
            }
            .drop(1) // Ignore the initial state
            .distinctUntilChanged()
            .map {
                lastNameError.value = if (it.isBlank()) Error.EMPTY_LAST_NAME else null
            }
            .launchIn(viewModelScope)

        snapshotFlow { email.value }
            .onEach {
                updateFormValid()
            }
            .drop(1) // Ignore the initial state
            .distinctUntilChanged()
            .map {
                // The error check matches the untrimmed text, whereas updateFormValid trims it
                // first.
                emailError.value =
                    if (!Patterns.EMAIL_ADDRESS.matcher(it).matches()) Error.INVALID_EMAIL else null
            }
            .launchIn(viewModelScope)
    }

    fun updateFormValid() {
        isFormValid.value =
            !(firstName.value.isBlank() || lastName.value.isBlank() || email.value.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(
                email.value.trim()
            ).matches())
    }

    fun onHelp() {
        viewModelScope.launch {
            coordinate(Effect.ShowHelp)
        }
    }

    fun onNext() {
        viewModelScope.launch {
            try {
                state.value = State.BUSY
                // Only exactly empty strings become null; a value such as " " is sent unchanged.
                userService.updateUserPersonalData(
                    firstName = firstName.value.ifEmpty { null },
                    lastName = lastName.value.ifEmpty { null },
                    email = email.value.ifEmpty { null })

                analytics.logEvent(IAnalytics.Event.AccountCreationCompleted())
                coordinate(Effect.NavigateNext)
            } catch (error: Throwable) {
                // No navigation happens here; the flow has no replay, so only collectors active at
                // this moment receive the titles.
                mutableTitles.emit(LocalizedTitles.TitleSingletons.instance)
            } finally {
                // Runs on both success and failure, so the form never stays BUSY after the call
                // ends.
                state.value = State.IDLE
            }
        }
    }
}
