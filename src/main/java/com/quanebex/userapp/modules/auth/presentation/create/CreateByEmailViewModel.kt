/*
 * Backs an email sign-up form. The UI writes the address into email, and the view model derives
 * emailValid, a debounced error and a BUSY/IDLE state from it. A flow started in init watches
 * every edit: it updates validity at once and reports INVALID_EMAIL only after three seconds
 * without typing. onSubmit asks the user client to send a verification code and maps the ApiResult
 * to an error, or on success emits a VerifyCode event through coordinate. Both paths write the
 * same error state.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import android.util.Patterns
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.VerifyEmailRequest
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.shared.android.BaseViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateByEmailViewModel(
    private val apiProvider: ApiProvider,
    private val dispatcher: CoroutineDispatcher
): BaseViewModel<CreateByEmailViewModel.Event>(null) {

    val state = mutableStateOf(State.IDLE)

    // 📧 Email
    val email = mutableStateOf("")
    /**
     * Changes on every edit, unlike error, which waits for the debounce; it is true only when the
     * trimmed, non-blank address matches Patterns.EMAIL_ADDRESS.
     */
    val emailValid = mutableStateOf(false)


    /**
     * Holds either a FieldError or an InputError, and that type decides whether the debounced
     * validator may clear it.
     */
    val error = mutableStateOf<FormError?>(null)

    val emailText: String
        get() = email.value


    init {

        // Track validity on every change; report an invalid address only once typing has settled
        snapshotFlow { emailText }
            .onEach { emailValid.value = !email.value.isBlank() && Patterns.EMAIL_ADDRESS.matcher(email.value.trim()).matches() }
            .drop(1)
            .distinctUntilChanged()
            .debounce(3000)
            .map {
                // Runs 3000 ms after the last edit. The drop(1) upstream drops the initial empty
                // value, so a blank form never shows INVALID_EMAIL on open.
                if(email.value.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(email.value.trim()).matches()){
                    setError(FieldError.INVALID_EMAIL)
                }else if(error.value !is InputError){
                    setError(null)
                }
            }.launchIn(viewModelScope)

    }

    fun setError(e: FormError?){
        error.value = e
    }

    fun onSubmit(){
        viewModelScope.launch {
            try {
                state.value = State.BUSY
                setError(null)
                val request = VerifyEmailRequest(email.value)
                // The request runs on the injected dispatcher, and the result is matched back in
                // viewModelScope.
                when(val result = withContext(dispatcher){
                    apiProvider.userClient().triggerEmailVerificationCode(
                        request
                    )
                }){
                    is ApiResult.Success.ValueSuccess -> {
                        coordinate(Event.VerifyCode(email.value))
                    }
                    is ApiResult.Failure.ThrowableFailure -> {
                        setError(InputError.NO_INTERNET)
                    }
                    is ApiResult.Failure.HttpFailure -> {
                        // Every HTTP failure, whatever its status, is shown as the rate-limit
                        // error.
                        setError(FieldError.EMAIL_RATE_LIMIT)
                    }
                    else -> setError(InputError.UNKNOWN)
                }
            }finally {
                // Runs on success, on failure, on a thrown exception and on cancellation alike, so
                // BUSY is always undone.
                state.value = State.IDLE
            }

        }
    }

    /**
     * Common type for both error enums, letting error hold either kind.
     */
    interface FormError

    enum class FieldError: FormError {
        INVALID_EMAIL,
        EMAIL_RATE_LIMIT
    }

    enum class InputError: FormError {
        NO_INTERNET,
        UNKNOWN
    }

    sealed class Event: BaseViewModel.UiState {
        object Dismiss: Event()
        data class VerifyCode(val email: String): Event()
    }
    enum class State{
        IDLE,BUSY
    }


}
