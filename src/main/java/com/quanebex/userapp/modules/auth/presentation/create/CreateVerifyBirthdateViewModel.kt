/*
 * Runs a birthdate check during account creation, keeping all screen state in one StateFlow that
 * the UI observes. A feature flag supplies the minimum age after construction, and init copies it
 * into that state. onBirthdateChange compares each picked date with whatever minimum age is in the
 * state at that moment. onSubmitClick works from a snapshot of the state: it skips the call while
 * loading or when the date is invalid, sends the date to the link API, then either emits an Effect
 * through coordinate or records an error.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.LinkResource
import com.quanebex.userapp.modules.api.apiservice.UserMembershipDTO
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class CreateVerifyBirthdateViewModel(
    private val clientProvider: ApiProvider,
    private val analytics: IAnalytics,
    ldManager: LDManager,
    private val dispatcher: CoroutineDispatcher,
) : BaseViewModel<CreateVerifyBirthdateViewModel.Effect>(null) {

    /**
     * Every public method changes this only through update, which applies the lambda atomically,
     * so a change made from one call is not lost to another.
     */
    private val birthdateState: MutableStateFlow<BirthdateUiState> = MutableStateFlow(BirthdateUiState())

    // Emits the currently known flag value first, then the value once the user is identified.
    private val _minimumAge: Flow<Long> = flow {
        // The value 16 is the fallback passed to both flag lookups.
        emit(ldManager.identifiedIntVariation(16, LDFlag.MINIMUM_AGE.key).toLong())
    }.onStart {
        emit(ldManager.ldClient.intVariation(LDFlag.MINIMUM_AGE.key, 16).toLong())
    }.flowOn(dispatcher)

    val state = birthdateState.asStateFlow()

    init {
        // Runs for the ViewModel's lifetime. Each emission replaces minimumAge, but a date already
        // picked is not checked again against the new value.
        _minimumAge.onEach { age ->
            birthdateState.update { it.copy(minimumAge = age) }
        }.launchIn(viewModelScope)
    }

    fun onSubmitClick() {
        viewModelScope.launch {
            val currentState = birthdateState.value
            // Stops a second tap from starting a parallel request while one is still in flight.
            if (currentState.isLoading) return@launch

            if (!currentState.isBirthdateValid) return@launch

            birthdateState.update { it.copy(isLoading = true) }

            // Sends the birthdate from the snapshot taken before loading began, formatted as an
            // ISO date string.
            val result = clientProvider.userClient().linkByPhone(
                LinkResource(
                    dateOfBirth = DateTimeFormatter.ISO_DATE.format(currentState.birthdate),
                ),
            )

            when (result) {
                is ApiResult.Success.ValueSuccess -> {
                    birthdateState.update {
                        it.copy(isLoading = false)
                    }

                    analytics.logEvent(
                        IAnalytics.Event.AccountCreationCompleted(true, true, true),
                    )

                    // Loading is cleared before the effect, so the screen is not left loading if
                    // it is shown again.
                    coordinate(Effect.VerificationComplete(result.value))
                }

                is ApiResult.Failure.NetworkFailure -> {
                    birthdateState.update { state ->
                        state.copy(
                            isLoading = false,
                            error = BirthdateUiState.Error.NO_INTERNET,
                        )
                    }
                }

                else -> {
                    // Any non-network failure is routed to the mismatch flow; the loading flag is
                    // cleared so this screen can submit again when the user returns.
                    birthdateState.update { it.copy(isLoading = false) }
                    currentState.birthdate?.let {
                        coordinate(Effect.Mismatch(it))
                    }
                }
            }
        }
    }

    fun onBirthdateChange(birthdate: LocalDate) = birthdateState.update {
        // The comparison is strict. With a minimum age of 16, a birthdate exactly 16 years before
        // today passes. One day later is after the cutoff and gets DATE_INVALID.
        val tooYoung = birthdate > LocalDate.now().minusYears(it.minimumAge)
        // A date that passes clears every earlier error, including NO_INTERNET.
        it.copy(birthdate = birthdate, error = if (tooYoung) BirthdateUiState.Error.DATE_INVALID else null)
    }

    fun onErrorClick() = birthdateState.update { it.copy(error = null) }

    fun onDeveloperSequence() = birthdateState.update { it.copy(showUseKeyfob = true) }

    /**
     * onSubmitClick only ever emits VerificationComplete and Mismatch.
     */
    sealed class Effect : BaseViewModel.UiState {
        object Idle : Effect()
        object Loading : Effect()

        data class VerificationComplete(val userMembershipDTO: UserMembershipDTO) : Effect()
        data class Mismatch(val birthdate: LocalDate) : Effect()
        object Done : Effect()
    }
}
