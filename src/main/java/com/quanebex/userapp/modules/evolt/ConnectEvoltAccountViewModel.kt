/*
 * Drives the screen that links an Evolt account by holding one EvoltAccountUiState in a state flow
 * and sending one-shot UiEvents through coordinate. Loading stays on until both a user with a
 * non-blank id and the Evolt status have arrived. Until then, and during any request, the click
 * handlers do nothing. onNextClick checks the email and phone and then verifies the email, and
 * only on success emits the event that carries both values onward. onContactClick uses the club
 * already held in state or fetches it, then emits navigation to its gym details.
 */
package com.quanebex.userapp.modules.evolt

import android.util.Patterns
import androidx.lifecycle.viewModelScope
import dispatchers.AppDispatchers
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import com.quanebex.userapp.modules.api.apiservice.EvoltVerifyAccountResource
import com.quanebex.userapp.modules.api.apiservice.ScannersApi
import com.quanebex.userapp.modules.api.internal.retrofit.NoInternetException
import com.quanebex.userapp.modules.api.internal.retrofit.ResultUtils
import com.quanebex.userapp.modules.gymdetails.GymDetailsModel
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.EvoltService
import com.quanebex.userapp.shared.data.UserService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * evoltService and userService are used only inside init. The other three dependencies serve the
 * request methods.
 */
class ConnectEvoltAccountViewModel(
    evoltService: EvoltService,
    userService: UserService,
    private val apiService: ApiProvider,
    private val clubService: ClubService,
    private val scope: AppDispatchers,
) : BaseViewModel<ConnectEvoltAccountViewModel.UiEvent>(null) {

    /**
     * Events passed to coordinate. The base view model is constructed with null, so it begins with
     * no event.
     */
    sealed class UiEvent : BaseViewModel.UiState{

        class NavigateToGymDetails(val gymDetails: GymDetailsModel) : UiEvent()

        data class VerifyEvoltCodeFragment(val email: String, val phone: String) : UiEvent()
    }

    /**
     * Loading starts as true, so taps are ignored until the init flow first emits.
     */
    private val mutableState = MutableStateFlow(EvoltAccountUiState(isLoading = true))
    val uiState: StateFlow<EvoltAccountUiState> = mutableState.asStateFlow()

    /**
     * combine emits only after each source has produced a value. After that, every new user or
     * status emission reruns the update and sets isLoading back to false. The flow runs on the
     * scope dispatcher for the lifetime of the view model.
     */
    init {
        // Stop loading once a user with a profile and the Evolt status are known.
        combine(
            userService.userFlow.filterNotNull()
                .filter { it.id.isNotBlank() },
            evoltService.statusFlow.filterNotNull()
        ) { user, status ->
            mutableState.update {
                it.copy(
                    isLoading = false,
                    needShowLegalText = status.isEvoltLegalTextRequired
                )
            }
        }
            .flowOn(scope)
            .launchIn(viewModelScope)
    }

    /**
     * Clears any error before the request. On success it stores the club in state, so later
     * contact taps skip the fetch. On failure showError ends loading and null is returned.
     */
    private suspend fun fetchMyClub(): ClubProfile? {
        mutableState.update {
            it.copy(
                isLoading = true,
                errorType = null,
            )
        }

        return clubService.getMyClub(forceRefresh = false)
            .fold(
                onSuccess = { club ->
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            club = club,
                        )
                    }

                    club
                },
                onFailure = {
                    showError(it)
                    null
                }
            )
    }

    /**
     * The email is sent in the phone-or-email field with type "email". runCatching turns any
     * exception thrown by the call or by ResultUtils.getOrThrow into a failed Result.
     */
    private suspend fun verifyAccount(code: String): Result<Unit> = runCatching {
        val response = apiService.evolt.value.verifyAccount(
            EvoltVerifyAccountResource(phoneNumberOrEmailAddress = code, verificationType = "email"))
        ResultUtils.getOrThrow(response)
    }



     /**
      * Turns NoInternetException into NETWORK_ERROR and any other throwable into GENERIC. It
      * always ends loading.
      */
     fun showError(e: Throwable) {

         mutableState.update {
            it.copy(
                isLoading = false,
                errorType =
                    if (e is NoInternetException){
                        EvoltAccountUiState.ErrorType.NETWORK_ERROR
                    }
                        else{
                            EvoltAccountUiState.ErrorType.GENERIC
                        }
            )
        }
    }

    /**
     * Stored untrimmed. Trimming happens only in the blank check in onNextClick.
     */
    fun onEmailChange(email: String) = mutableState.update { it.copy(email = email) }

    fun onPhoneChange(phone: String) = mutableState.update { it.copy(phone = phone) }

    /** Closes the error popup. */
    fun onErrorClick() = mutableState.update { it.copy(errorType = null) }

    fun onContactClick() {
        viewModelScope.launch {
            if (uiState.value.isLoading) return@launch

            // If there is no cached club and the fetch fails, the result is null and the return
            // below stops here with the error already shown.
            val club = uiState.value.club ?: fetchMyClub()
            club ?: return@launch

            // Nullable nested parts of the club, such as coordinates or address, leave the
            // matching gym fields null.
            val gymDetails = GymDetailsModel(
                isMyGym = true,
                isFullGym = false,
                afNumber = club.afNumber,
                name = club.name,
                phoneNumber = club.phoneNumber,
                email = club.email,
                memberCountInGym = null,
                status = club.status?.id,
                latitude = club.coordinates?.latitude,
                longitude = club.coordinates?.longitude,
                address = club.address?.address,
                address2 = club.address?.address2,
                city = club.address?.city,
                postCode = club.address?.postCode,
                state = club.address?.stateProvince,
                country = club.address?.country,
                differentiator = club.differentiator,
            )

            coordinate(UiEvent.NavigateToGymDetails(gymDetails))
        }
    }

    fun onNextClick() {
        viewModelScope.launch {
            val state = uiState.value

            if (state.isLoading) return@launch

            val email = state.email

            if (email.trim().isBlank() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        errorType = EvoltAccountUiState.ErrorType.INVALID_EMAIL
                    )
                }
                return@launch
            }

            // The email is checked first, so a bad email and a blank phone together report only
            // INVALID_EMAIL. The phone is checked only for being non-blank, with no format check.
            if (state.phone.trim().isEmpty()){
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        errorType = EvoltAccountUiState.ErrorType.INVALID_PHONE
                    )
                }
                return@launch
            }

            mutableState.update {
                it.copy(isLoading = true, errorType = null)
            }

            // Only the email goes to the server. The phone is simply passed on in the success
            // event.
            val result = verifyAccount(code = email)

            result.fold(
                onSuccess = {
                    mutableState.update {
                        it.copy(isLoading = false)
                    }
                    coordinate(UiEvent.VerifyEvoltCodeFragment(email = state.email, phone = state.phone))
                },
                onFailure = {
                    showError(it)
                }
            )
        }
    }
}
