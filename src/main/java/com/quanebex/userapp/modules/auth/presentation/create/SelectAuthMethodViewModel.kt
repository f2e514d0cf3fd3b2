/*
 * Lets the user choose whether a verification code arrives by SMS or by voice call, then requests
 * that code. A navigation DTO supplies the offered methods, the phone number and the username;
 * methodItems mirrors the chosen method as selectable UI rows. onSubmit logs an analytics event,
 * asks the service to resend the code on the injected dispatcher, and on success passes a
 * VerifyCode event to coordinate. An expired session falls back to reauthenticate, which sends a
 * fresh code to the username. Failures become Error values in errorState, and state is BUSY only
 * while a request runs.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Parcelable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.data.IAuthService
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import authmethod.MethodType
import authmethod.SelectableMethod
import java.io.Serializable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.AppLogger
import kotlinx.coroutines.withContext

class SelectAuthMethodViewModel(
    private val authService: IAuthService,
    private val analytics: IAnalytics,
    savedStateHandle: SavedStateHandle,
    dispatcher: CoroutineDispatcher,
) : BaseViewModel<SelectAuthMethodViewModel.UiEvent>(null) {

    /**
     * Despite its name, this is the dispatcher that onSubmit switches to with withContext for the
     * service calls.
     */
    private val scope = dispatcher

    // Required navigation argument: must be present, Parcelable or Serializable, and non-null.
    val dto: SelectAuthMethodDTO = run {
        // A missing key fails construction before any UI state is built.
        if (!savedStateHandle.contains("selectAuthMethodDTO")) {
            throw IllegalArgumentException("Required argument \"selectAuthMethodDTO\" is missing and does not have an android:defaultValue")
        }
        // This checks the DTO class itself, not the stored value, so the result is the same for
        // every instance.
        if (!Parcelable::class.java.isAssignableFrom(SelectAuthMethodDTO::class.java) &&
            !Serializable::class.java.isAssignableFrom(SelectAuthMethodDTO::class.java)
        ) {
            throw UnsupportedOperationException(
                SelectAuthMethodDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
            )
        }
        savedStateHandle.get<SelectAuthMethodDTO>("selectAuthMethodDTO")
            ?: throw IllegalArgumentException("Argument \"selectAuthMethodDTO\" is marked as non-null but was passed a null value")
    }
    /**
     * Null means no error to show.
     */
    val errorState = mutableStateOf<Error?>(null)
    val state = mutableStateOf(State.IDLE)
    /**
     * Defaults to SMS; onAuthMethodSelected changes it together with the selected flags of methodItems.
     */
    private val authMethodState = mutableStateOf(IAuthService.AuthMethod.SMS)

    val authMethod: IAuthService.AuthMethod
        get() = authMethodState.value

    /**
     * Built once, in the order of dto.authMethods, while authMethod is still SMS. For example,
     * [VOICE_CALL, SMS] gives [VOICE_CALL unselected, SMS selected]. If SMS is not offered, no row
     * starts selected.
     */
    val methodItems = mutableStateOf(
        dto.authMethods.map { method ->
            SelectableMethod(
                method = when (method) {
                    IAuthService.AuthMethod.SMS -> AuthMethod.SMS
                    IAuthService.AuthMethod.VOICE_CALL -> AuthMethod.VOICE_CALL
                },
                selected = method == authMethod,
            )
        },
    )

    /**
     * Runs inside onSubmit's withContext block and leaves state alone, so onSubmit's finally still
     * resets it. It calls sendCodeTo with the username instead of resendCode, and success emits
     * the same VerifyCode event as onSubmit.
     */
    suspend fun reauthenticate() {
        val authResult = authService.sendCodeTo(
            emailOrPhone = dto.oktaUsername,
            authMethod = authMethod,
        )
        // The else branch covers any result that is neither Completed nor a Failure.
        when (authResult) {
            is IAuthService.AuthResult.Completed -> {
                AppLogger.info("Success resending new code")
                UiEvent.VerifyCode(
                    phoneNumber = dto.phoneNumber,
                    oktaUsername = dto.oktaUsername,
                    shouldLinkAccount = dto.shouldLinkAccount,
                    authMethod = authMethod,
                ).also { coordinate(it) }
            }
            is IAuthService.AuthResult.Failure -> setError(authResult.toError())
            else -> setError(Error.UNKNOWN)
        }
    }

    /**
     * Maps the UI enum to the service enum, then marks every row whose method equals the choice as
     * selected and clears all the others.
     */
    fun onAuthMethodSelected(method: AuthMethod) {
        authMethodState.value = when (method) {
            AuthMethod.SMS -> IAuthService.AuthMethod.SMS
            AuthMethod.VOICE_CALL -> IAuthService.AuthMethod.VOICE_CALL
        }
        methodItems.value = methodItems.value.map { it.copy(selected = it.method == method) }
    }

    fun onHelp() = coordinate(UiEvent.Retry)

    /**
     * BUSY is set before any work, and the finally block restores IDLE on success, failure or a
     * thrown exception.
     */
    fun onSubmit() {
        viewModelScope.launch {
            state.value = State.BUSY
            try {
                // Label sent with the analytics event: SMS becomes "Text" and VOICE_CALL becomes
                // "Call".
                val methodName = when (authMethod) {
                    IAuthService.AuthMethod.SMS -> "Text"
                    IAuthService.AuthMethod.VOICE_CALL -> "Call"
                }
                analytics.logEvent(IAnalytics.RequestContactCode(methodName))
                withContext(scope) {
                    val isSuccessful = authService.resendCode(authMethod)
                    when (isSuccessful) {
                        is IAuthService.AuthResult.Completed -> {
                            UiEvent.VerifyCode(
                                phoneNumber = dto.phoneNumber,
                                oktaUsername = dto.oktaUsername,
                                shouldLinkAccount = dto.shouldLinkAccount,
                                authMethod = authMethod,
                            ).also { coordinate(it) }
                        }
                        // This must stay above the general Failure branch. If it came after,
                        // SessionExpired would go through toError, hit its else branch, be logged
                        // and shown as UNKNOWN.
                        IAuthService.AuthResult.Failure.SessionExpired -> reauthenticate()
                        is IAuthService.AuthResult.Failure -> setError(isSuccessful.toError())
                        else -> setError(Error.UNKNOWN)
                    }
                }
            } catch (e: Throwable) {
                // Any exception from the analytics call or the service ends up as UNKNOWN.
                setError(Error.UNKNOWN)
            } finally {
                state.value = State.IDLE
            }
        }
    }

    /**
     * Only these four failures get specific errors. Any other failure is logged with its value and
     * reported as UNKNOWN.
     */
    private fun IAuthService.AuthResult.Failure.toError(): Error {
        return when (this) {
            IAuthService.AuthResult.Failure.InvalidCredentials -> Error.INVALID_PHONE
            IAuthService.AuthResult.Failure.SmsRateLimit -> Error.SMS_RATE_LIMIT
            IAuthService.AuthResult.Failure.VoiceCallRateLimit -> Error.VOICE_CALL_RATE_LIMIT
            IAuthService.AuthResult.Failure.NoInternet -> Error.NO_INTERNET
            else -> {
                AppLogger.logError("Select AuthMethod error: $this")
                Error.UNKNOWN
            }
        }
    }

    private fun setError(value: Error) {
        errorState.value = value
    }

    enum class State { IDLE, BUSY }

    sealed class UiEvent : BaseViewModel.UiState {
        data class VerifyCode(
            val phoneNumber: String,
            val oktaUsername: String,
            val shouldLinkAccount: Boolean,
            val authMethod: IAuthService.AuthMethod,
        ) : UiEvent()

        object Dismissed : UiEvent()
        object Retry : UiEvent()
    }

    enum class Error {
        INVALID_PHONE,
        UNACCEPTED_TERMS,
        SMS_RATE_LIMIT,
        VOICE_CALL_RATE_LIMIT,
        NO_INTERNET,
        UNKNOWN,
    }

    /**
     * UI-side method carrying the icon and label resources that MethodType requires. It maps
     * one-to-one to IAuthService.AuthMethod in the when expressions of methodItems and
     * onAuthMethodSelected.
     */
    enum class AuthMethod(override val iconResId: Int, override val nameResId: Int) : MethodType {
        SMS(iconResId = R.drawable.ic_text_message, nameResId = R.string.auth_select_auth_method_sms),
        VOICE_CALL(iconResId = R.drawable.ic_phone_call, nameResId = R.string.auth_select_auth_method_voice_call),
    }
}
