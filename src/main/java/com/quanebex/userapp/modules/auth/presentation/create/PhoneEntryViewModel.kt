/*
 * Drives the phone number screen. Every keystroke is reduced to digits and checked with
 * libphonenumber against the chosen region. Submit checks the terms box and the number's validity
 * before calling enrollPhone with the E.164 form. The call's result becomes either an Error shown
 * on screen or a UiEvent passed to coordinate: one delivery method goes straight to code
 * verification, and several go to a selection screen. Feature flags read at start-up decide
 * whether recaptcha is required and which legal links are listed. nextTimeNeedToReloadWebView
 * resets the recaptcha state between submissions.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.google.accompanist.web.WebContent
import com.google.accompanist.web.WebViewState
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.launchdarkly.sdk.LDValue
import com.quanebex.userapp.modules.auth.data.IAuthService
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import kotlinx.coroutines.launch
import legal.LegalLink

/**
 * Phone step of sign-in: checks the number, asks the sign-in service which code delivery methods
 * the account offers, and hands them on to the code or method selection screen.
 */
class PhoneEntryViewModel(
    private val authService: IAuthService,
    private val ldManager: LDManager,
) : BaseViewModel<PhoneEntryViewModel.UiEvent>(null) {
    /**
     * Set to BUSY only while an enrollPhone call is in flight, and returned to IDLE when that call
     * ends.
     */
    val state = mutableStateOf(State.IDLE)
    val phoneNumber = mutableStateOf("")
    /** Region of the number, as the country picker names it, e.g. "US". */
    val countryCode = mutableStateOf("US")
    val termsAccepted = mutableStateOf(true)
    val phoneValid = mutableStateOf(false)
    /**
     * Null means no error is shown; submit and the enroll result set it, and every edit clears it.
     */
    val error = mutableStateOf<Error?>(null)
    /** Null until the flag is read; the submit button stays disabled until then. */
    val recaptchaRequired = mutableStateOf<Boolean?>(null)
    /**
     * Starts as a navigator-only web view state and is replaced with a fresh one whenever the
     * recaptcha page must load again.
     */
    val parsedNumber = mutableStateOf(WebViewState(WebContent.NavigatorOnly))
    val submitted = mutableStateOf(false)
    val loading = mutableStateOf(false)
    val legalLinks = mutableStateOf<List<LegalLink>>(emptyList())
    /**
     * Stored by setToken and cleared by nextTimeNeedToReloadWebView.
     */
    private var recaptchaToken: String? = null

    init {
        viewModelScope.launch {
            // Both flag reads run in order in one coroutine, so the legal links are filled only
            // after the recaptcha flag has been read; false and a JSON null are the defaults
            // handed to the two variation calls.
            recaptchaRequired.value = ldManager.identifiedBoolVariation(LDFlag.RECAPTCHA.key, false)
            legalLinks.value = LegalLink.parseLegalUrls(ldManager.identifiedJsonVariation(LDFlag.LEGAL_LINKS.key, LDValue.ofNull()))
        }
    }

    fun onPhoneNumberChange(value: String) {
        // Non-digits, including a leading plus, are dropped, so "+1 (555) 123-4567" is stored as
        // "15551234567" and is always parsed against the region in countryCode.
        phoneNumber.value = value.filter { it.isDigit() }
        // phoneValid mirrors whether e164Number can produce a formatted number from the current
        // digits and region.
        phoneValid.value = e164Number() != null
        error.value = null
    }

    fun setToken(token: String) {
        recaptchaToken = token
    }

    /** A recaptcha token is good for one submission, so the page is loaded again on return. */
    fun nextTimeNeedToReloadWebView() {
        submitted.value = false
        recaptchaToken = null
        parsedNumber.value = WebViewState(WebContent.NavigatorOnly)
    }

    fun setState(event: UiEvent) = coordinate(event)

    fun onHelp() = coordinate(UiEvent.HelpRequest)

    fun onSubmit() {
        val number = e164Number()
        when {
            // Terms are checked before the number, so when both are wrong only UNACCEPTED_TERMS is
            // shown.
            !termsAccepted.value -> error.value = Error.UNACCEPTED_TERMS
            number == null -> error.value = Error.INVALID_PHONE
            else -> viewModelScope.launch {
                state.value = State.BUSY
                loading.value = true
                // submitted stays true after the call returns, until nextTimeNeedToReloadWebView
                // resets it.
                submitted.value = true
                try {
                    onEnrollResult(number, authService.enrollPhone(number))
                } finally {
                    loading.value = false
                    state.value = State.IDLE
                }
            }
        }
    }

    private fun onEnrollResult(number: String, result: IAuthService.AuthResult) {
        when (result) {
            is IAuthService.AuthResult.SelectMethod -> when (result.methods.size) {
                // An empty method list is treated as an unknown failure rather than leading to
                // navigation.
                0 -> error.value = Error.UNKNOWN
                // The phone number and the okta username are both set to the same E.164 string,
                // and account linking is off on this path.
                1 -> coordinate(UiEvent.VerifyCode(number, number, false, result.methods.single()))
                else -> coordinate(UiEvent.AuthMethodSelection(number, number, false, result.methods))
            }
            // Each known failure maps to its own Error; any other result, including other failure
            // kinds, falls through to UNKNOWN.
            IAuthService.AuthResult.Failure.InvalidCredentials -> error.value = Error.INVALID_PHONE
            IAuthService.AuthResult.Failure.SmsRateLimit -> error.value = Error.SMS_RATE_LIMIT
            IAuthService.AuthResult.Failure.VoiceCallRateLimit -> error.value = Error.VOICE_CALL_RATE_LIMIT
            IAuthService.AuthResult.Failure.NoInternet -> error.value = Error.NO_INTERNET
            else -> error.value = Error.UNKNOWN
        }
    }

    /** The number in E.164 form, e.g. "+15551234567", or null when it is not a valid number. */
    private fun e164Number(): String? {
        val util = PhoneNumberUtil.getInstance()
        // A parse exception from libphonenumber is caught and treated the same as an invalid
        // number.
        val parsed = runCatching { util.parse(phoneNumber.value, countryCode.value) }.getOrNull() ?: return null
        // isValidNumber applies the region's length and prefix rules, so a number that parses but
        // cannot exist still yields null.
        return if (util.isValidNumber(parsed)) util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164) else null
    }

    enum class State { IDLE, BUSY }

    enum class Error {
        INVALID_PHONE,
        UNACCEPTED_TERMS,
        SMS_RATE_LIMIT,
        VOICE_CALL_RATE_LIMIT,
        NO_INTERNET,
        UNKNOWN,
    }

    /**
     * VerifyCode and AuthMethodSelection carry the same fields, except that one holds a single
     * method and the other a list; both are passed to coordinate.
     */
    sealed class UiEvent : BaseViewModel.UiState {
        data class VerifyCode(
            val phoneNumber: String,
            val oktaUsername: String,
            val shouldLinkAccount: Boolean,
            val authMethod: IAuthService.AuthMethod,
        ) : UiEvent()

        data class AuthMethodSelection(
            val phoneNumber: String,
            val oktaUsername: String,
            val shouldLinkAccount: Boolean,
            val authMethods: List<IAuthService.AuthMethod>,
        ) : UiEvent()

        object HelpRequest : UiEvent()
        object Dismiss : UiEvent()
    }
}
