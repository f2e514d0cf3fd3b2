/*
 * Turns one identifying value from a form (last name, email, key fob or birthdate) into a
 * single-field membership lookup, which a subclass performs when the user submits. Each text or
 * date edit first clears the pending request and any error. It then rebuilds the request only for
 * a non-blank value or a birthdate that passes the age check. onSubmission holds the state at BUSY
 * during the lookup, then either emits VerificationComplete or maps the failure to an Error. The
 * minimum age starts at 16 and is overwritten by flag values as they arrive.
 */
package com.quanebex.userapp.modules.auth.presentation.create.base

import android.util.Patterns
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import c00.AppDispatchers
import com.quanebex.userapp.modules.api.apiservice.LinkResource
import com.quanebex.userapp.modules.api.apiservice.UserMembershipDTO
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

abstract class BaseVerificationViewModel(
    protected val analytics: IAnalytics,
    private val ldManager: LDManager,
    dispatchers: AppDispatchers
) : BaseViewModel<BaseVerificationViewModel.VerificationEvent>(null) {

    sealed class VerificationEvent : BaseViewModel.UiState {
        object Dismissed : VerificationEvent()
        object Cancelled : VerificationEvent()
        data class VerificationComplete(val userMembershipDTO: UserMembershipDTO) : VerificationEvent()
    }

    enum class State { IDLE, BUSY }
    enum class Input { LASTNAME, EMAIL, KEY_FOB, BIRTHDATE }
    enum class Error { INVALID, EMAIL_INVALID, EMAIL_NOT_FOUND, BIRTHDAY_INVALID, NO_INTERNET }

    val uiState = mutableStateOf(State.IDLE)

    val selectedInput = mutableStateOf(Input.LASTNAME)
    val error = mutableStateOf<Error?>(null)

    val lastName = mutableStateOf("")
    val email = mutableStateOf("")
    val birthdate = mutableStateOf<LocalDate?>(null)
    val keyFob = mutableStateOf("")
    val termsAccepted = mutableStateOf(false)

    private val membershipRequest = mutableStateOf<LinkResource?>(null)

    private val minimumAge = mutableStateOf(16L)
    val birthdayRejected = mutableStateOf(false)

    /**
     * Every edit resets both the request and the error before anything else, so a stale request
     * from an earlier field can never make this true.
     */
    val canSubmit get() = uiState.value == State.IDLE && membershipRequest.value != null && error.value == null

    /**
     * The flow can emit twice: first the client's immediately available value through onStart,
     * then the identified variation. Both default to 16, and the collector in init keeps whichever
     * value arrived last.
     */
    private val minimumAgeFlow: Flow<Long> = flow {
        // Fetch and emit the minimum age
        emit(ldManager.identifiedIntVariation(16, LDFlag.MINIMUM_AGE.key).toLong())
    }.onStart {
        // Emit the synchronously available minimum age first
        emit(ldManager.ldClient.intVariation(LDFlag.MINIMUM_AGE.key, 16).toLong())
    }.flowOn(dispatchers)

    init {
        // The collection is tied to viewModelScope, so it stops when the view model is cleared.
        minimumAgeFlow.onEach { minimumAge.value = it }.launchIn(viewModelScope)
    }

    fun getMinimumAge() = minimumAge.value

    protected abstract suspend fun fetchMembership(request: LinkResource): ApiResult<UserMembershipDTO>?

    fun onSubmission() {
        launch {
            uiState.value = State.BUSY
            try {
                // With no request built, this returns early, and the finally block still puts the
                // state back to IDLE.
                val request = membershipRequest.value ?: return@launch

                // basic validation for email
                if (request.email != null && !Patterns.EMAIL_ADDRESS.matcher(request.email).matches()) {
                    setError(Error.EMAIL_INVALID)
                    return@launch
                }

                val response = fetchMembership(request)

                // Only a value success counts as verified. The analytics flags record which single
                // field the request carried.
                if (response is ApiResult.Success.ValueSuccess) {
                    // There is a response, membership successfully verified.
                    analytics.logEvent(
                        IAnalytics.Event.AccountCreationCompleted(
                            membershipVerified = true,
                            keyfobVerified = request.keyFob != null,
                            emailVerified = request.email != null,
                            lastNameVerified = request.lastName != null,
                        )
                    )
                    coordinate(VerificationEvent.VerificationComplete(response.value))
                } else if (response is ApiResult.Failure.NetworkFailure) {
                    setError(Error.NO_INTERNET)
                } else {
                    // Membership not found
                    setError(if (request.email != null) Error.EMAIL_NOT_FOUND else Error.INVALID)
                }
            }
            finally {
                // This runs on every exit path, including the early returns and exceptions, so the
                // form never stays BUSY.
                uiState.value = State.IDLE
            }
        }
    }

    protected fun setError(error: Error?) {
        this.error.value = error
    }

    fun updateInput(
        input: Input,
        string: String = "",
        date: LocalDate? = null,
    ) {
        when (input) {
            Input.LASTNAME -> lastName.value = string
            Input.EMAIL -> email.value = string
            Input.KEY_FOB -> keyFob.value = string
            Input.BIRTHDATE -> birthdate.value = date
        }
    }

    /**
     * Only the field matching the input is filled and the rest are null, so each request carries
     * exactly one identifier. The birthdate !! relies on onBirthdateEntered calling this only
     * after its null check. The date is written as a four-digit year, then a zero-padded month and
     * day, separated by dashes.
     */
    private fun updateRequest(input: Input) {
        membershipRequest.value = LinkResource(
            lastName = if (input == Input.LASTNAME) lastName.value.trim() else null,
            email = if (input == Input.EMAIL) email.value.trim() else null,
            dateOfBirth = if (input == Input.BIRTHDATE) DateTimeFormatter.ofPattern("uuuu-MM-dd").format(birthdate.value!!) else null,
            keyFob = if (input == Input.KEY_FOB) keyFob.value.trim() else null
        )
    }

    fun onTextEntered(string: String, input: Input) {
        membershipRequest.value = null

        setError(null)
        selectedInput.value = input
        updateInput(input, string = string)

        // For blank text the request stays null, so canSubmit remains false.
        if (string.isBlank()) return

        updateRequest(input)
    }

    fun onBirthdateEntered(birthdate: LocalDate?, input: Input) {
        setError(null)
        membershipRequest.value = null

        selectedInput.value = input
        updateInput(input, date = birthdate)

        if (birthdate == null) return

        // Check if user meets our age requirement
        val minimumAge = getMinimumAge()

        // The comparison is strict. With a minimum age of 16, a birthdate exactly 16 years before
        // today passes, and one a day later is rejected.
        val rejected = birthdate > LocalDate.now().minusYears(minimumAge)
        if (rejected) {
            // A rejected date is cleared and flagged, and no request is built, so it cannot be
            // submitted.
            this.birthdate.value = null
            setError(Error.BIRTHDAY_INVALID)
            birthdayRejected.value = true

            return
        }

        updateRequest(input)
    }

}
