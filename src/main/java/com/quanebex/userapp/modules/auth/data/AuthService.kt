/*
 * Runs a passwordless Okta IDX sign-in over an InteractionCodeFlow: it starts or resumes the flow,
 * submits the user identifier, picks a phone authenticator method, sends the received passcode and
 * exchanges the final ISSUE remediation for tokens saved in Credential. Each step returns an
 * IAuthService.AuthResult instead of throwing, with Remediation wrapping an intermediate
 * IdxResponse and errors mapped to Failure subtypes. Two remediations are kept in companion fields
 * between calls, so the order of calls matters: sendCodeTo or enrollPhone must store the
 * select-authenticator step before sendCode or resendCode, and a code must be sent before
 * submitPhone has a challenge to answer.
 */
package com.quanebex.userapp.modules.auth.data

import android.net.Uri
import com.okta.authfoundation.client.IdTokenValidator
import com.okta.authfoundation.client.OAuth2ClientResult
import com.okta.idx.kotlin.client.InteractionCodeFlow
import com.okta.idx.kotlin.dto.IdxRemediation
import com.okta.idx.kotlin.dto.IdxRemediation.Type.CHALLENGE_AUTHENTICATOR
import com.okta.idx.kotlin.dto.IdxRemediation.Type.IDENTIFY
import com.okta.idx.kotlin.dto.IdxRemediation.Type.ISSUE
import com.okta.idx.kotlin.dto.IdxRemediation.Type.SELECT_AUTHENTICATOR_AUTHENTICATE
import com.okta.idx.kotlin.dto.IdxResponse
import logging.AppLogger
import java.net.UnknownHostException
import java.util.Locale

/**
 * The instance holds only its collaborators; the server session lives in the flow object and the
 * remediations carried between calls live in the companion.
 */
class AuthService(
    private val credential: Credential,
    private val interactionCodeFlow: InteractionCodeFlow,
) : IAuthService {

    /**
     * restartAuthFlow returns Cancelled only after it has stored a select-authenticator
     * remediation, so that result becomes a resendCode call with the chosen method; any other
     * result, such as a failure to start the flow, is returned unchanged.
     */
    override suspend fun sendCodeTo(identifier: String, method: IAuthService.AuthMethod): IAuthService.AuthResult =
        restartAuthFlow(identifier).let {
            (it as? IAuthService.AuthResult.Cancelled)?.let { resendCode(method) } ?: it
        }

    /**
     * Starts a fresh flow, submits the identifier and answers the passcode challenge found
     * directly in that identify response; unlike submitPhone it does not read the stored
     * challengeRemediation.
     */
    override suspend fun verifyCode(identifier: String, passcode: String): IAuthService.AuthResult {
        val identityResult = getIdentityResponse(identifier)
        // Failures from starting the flow or from identifying are passed straight back to the
        // caller.
        if (identityResult !is IAuthService.AuthResult.Remediation) return identityResult
        return identityResult.response
            .remediations[CHALLENGE_AUTHENTICATOR]
            ?.let { handlePasscodeRemediation(passcode, it) }
            ?: IAuthService.AuthResult.Failure.Error(null).also { AppLogger.logError("Could not find expected remediation") }
    }

    override suspend fun cancel() {
        // Only the stored credentials are cleared; the companion remediations keep their values.
        credential.storage.clear(credential.client)
    }

    /**
     * Starts a new flow with the identifier, stores its select-authenticator remediation for a
     * following sendCode, and reports which phone methods the server offers.
     */
    override suspend fun enrollPhone(identifier: String): IAuthService.AuthResult {
        val response = getIdentityResponse(identifier)
        if (response is IAuthService.AuthResult.Remediation) {
            response.response.remediations[SELECT_AUTHENTICATOR_AUTHENTICATE]?.let { remediation ->
                selectAuthenticatorRemediation = remediation
                return if (remediation.type == SELECT_AUTHENTICATOR_AUTHENTICATE) {
                    // handle SMS remediation
                    val methods =
                        remediation.form.visibleFields.firstOrNull { it.name == RemediationFormField.AUTHENTICATOR.field }
                            ?.options
                            // filter for phone
                            ?.firstOrNull { it.label == "Phone" }
                            ?.form
                            ?.visibleFields
                            ?.firstOrNull { it.label == "Phone" }
                            // format methods
                            ?.options
                            ?.mapNotNull { params ->
                                IAuthService.AuthMethod.entries.firstOrNull { params.label?.uppercase(Locale.ROOT) == it.method.uppercase(Locale.ROOT) }
                            }
                            ?: emptyList()
                    // The chain walks the authenticator field, then its option labelled Phone,
                    // then that option's radio field also labelled Phone. It keeps each option
                    // whose label equals an AuthMethod's method text regardless of case. If any
                    // level of that path is missing, the list is empty and is still returned as
                    // SelectMethod.
                    IAuthService.AuthResult.SelectMethod(methods)
                } else {
                    AppLogger.logError("Unexpected state for SMS remediation")
                    // handle error
                    IAuthService.AuthResult.Failure.Error(null)
                }
            }
        }
        // Reached when the identity result is not a Remediation or has no select-authenticator
        // remediation; in the first case the original failure is replaced by this generic error.
        AppLogger.logError("Wrong identity response type")
        return IAuthService.AuthResult.Failure.Error(RuntimeException("Wrong identity response type"))
    }

    override suspend fun submitPhone(passcode: String): IAuthService.AuthResult {
        // Uses the challenge that handleRemediation stored after a code was sent; until then it
        // returns an error without contacting the server.
        return challengeRemediation?.let { handlePasscodeRemediation(passcode, it) }
            ?: IAuthService.AuthResult.Failure.Error(RuntimeException("No remediation to verify"))
    }

    /**
     * Proceeds with the stored selection using the given method; resendCode below does the same
     * and differs only in its error message when nothing is stored.
     */
    override suspend fun sendCode(method: IAuthService.AuthMethod): IAuthService.AuthResult =
        selectAuthenticatorRemediation?.let { r -> handleRemediation(r, method) }
            ?: IAuthService.AuthResult.Failure.Error(RuntimeException("No remediation to challenge"))

    override suspend fun resendCode(method: IAuthService.AuthMethod): IAuthService.AuthResult {
        return selectAuthenticatorRemediation?.let { r ->
            handleRemediation(r, method)
        } ?: IAuthService.AuthResult.Failure.Error(RuntimeException("Selected remediation is null"))
    }

    /**
     * The existing session is tried first; a new flow is started and the identifier submitted only
     * when the resumed response has no select-authenticator step.
     */
    private suspend fun restartAuthFlow(identifier: String): IAuthService.AuthResult {
        var authResult: IAuthService.AuthResult
        // A failed resume becomes null here rather than ending the method, so the fallback to a
        // fresh flow still runs.
        val response =
            resume(interactionCodeFlow).let { (it as? IAuthService.AuthResult.Remediation)?.response }
        // handle SELECT_AUTHENTICATOR_AUTHENTICATE
        var remediation =
            response?.remediations?.get(SELECT_AUTHENTICATOR_AUTHENTICATE)
        if (remediation == null) {
            // select identity flow
            authResult = getIdentityResponse(identifier)
            if (authResult !is IAuthService.AuthResult.Remediation) return authResult
            remediation =
                authResult.response.remediations[SELECT_AUTHENTICATOR_AUTHENTICATE]
        }
        if (remediation != null) {
            // Stored in the companion so that the resendCode call made by sendCodeTo can find it.
            selectAuthenticatorRemediation = remediation
            // Cancelled is the success signal here; sendCodeTo depends on this exact result
            // to continue.
            authResult = IAuthService.AuthResult.Cancelled
        } else {
            AppLogger.logError("No remediation SELECT_AUTHENTICATOR_AUTHENTICATE")
            // handle error
            authResult = IAuthService.AuthResult.Failure.Error(RuntimeException("No remediation SELECT_AUTHENTICATOR_AUTHENTICATE"))
        }
        return authResult
    }

    /**
     * A failure to start or resume is returned as is; otherwise the identifier is submitted on the
     * response's IDENTIFY remediation.
     */
    private suspend fun getIdentityResponse(identifier: String): IAuthService.AuthResult =
        createClient().let {
            ((it as? IAuthService.AuthResult.Remediation)?.response)
                ?.let { proceed(identifier, it) }
                ?: it
        }

    private suspend fun proceed(identifier: String, idxResponse: IdxResponse): IAuthService.AuthResult {
        // handle RemediationType.identify
        return idxResponse.remediations[IDENTIFY]?.let {
            // The form field is looked up by the name "identifier"; the value is set on the
            // remediation's own form, which proceed then submits.
            val field = it.form[AuthService.RemediationFormField.IDENTIFIER.field]
            if (field != null) {
                field.value = identifier
                when (val identityResult = interactionCodeFlow.proceed(it)) {
                    is OAuth2ClientResult.Error -> {
                        AppLogger.logException("Unable to get identity response", identityResult.exception)
                        IAuthService.AuthResult.Failure.Error(identityResult.exception)
                    }
                    is OAuth2ClientResult.Success -> {
                        // The user id may be absent in the response, in which case the log shows
                        // null.
                        AppLogger.logInfo("Okta User ID: ${identityResult.result.user?.id}")
                        IAuthService.AuthResult.Remediation(identityResult.result)
                    }
                    else -> {
                        AppLogger.logError("InteractionCodeFlow is null")
                        IAuthService.AuthResult.Failure.Error(RuntimeException("InteractionCodeFlow is null"))
                    }
                }
            } else {
                // A missing identifier field and a missing IDENTIFY remediation both end in Error
                // with no cause.
                IAuthService.AuthResult.Failure.Error(null)
            }
        } ?: IAuthService.AuthResult.Failure.Error(null)
    }

    private suspend fun createClient(): IAuthService.AuthResult {
        val redirectUri = Uri.parse("com.quanebex.userapp:/login")
        // The flow starts with the app's custom-scheme redirect and no extra parameters.
        val startResult = interactionCodeFlow.start(redirectUri, emptyMap())
        if (startResult is OAuth2ClientResult.Error) {
            AppLogger.logException("Unable to start the authentication session.", startResult.exception)
            return IAuthService.AuthResult.Failure.Error(startResult.exception)
        }
        // After a successful start, resume fetches the first IdxResponse with the remediations on
        // offer.
        return resume(interactionCodeFlow)
    }

    private suspend fun handleRemediation(remediation: IdxRemediation, method: IAuthService.AuthMethod): IAuthService.AuthResult {
        if (remediation.type == SELECT_AUTHENTICATOR_AUTHENTICATE) {
            // Selects the Phone authenticator and, inside it, the radio option whose label matches
            // the method in any case; both selections are made on the form before proceed. If a
            // label is not found, the selection is set to null.
            val field = remediation.form.visibleFields.firstOrNull { it.name == AuthService.RemediationFormField.AUTHENTICATOR.field }
            val phoneControlOption = field?.options?.firstOrNull { it.label == "Phone" }
            val phoneFormRadioField = phoneControlOption?.form?.visibleFields?.firstOrNull { it.label == "Phone" }
            val methodOption =
                phoneFormRadioField?.options?.firstOrNull { it.label?.uppercase(Locale.ROOT) == method.method.uppercase(Locale.ROOT) }
            phoneFormRadioField?.selectedOption = methodOption
            field?.selectedOption = phoneControlOption
            when (val remediationResult = interactionCodeFlow.proceed(remediation)) {
                is OAuth2ClientResult.Error -> {
                    // Time and network errors keep their own failures; every other error becomes
                    // InvalidCredentials rather than a generic Error.
                    return toAuthResult(
                        remediationResult.exception,
                        IAuthService.AuthResult.Failure.InvalidCredentials
                    )
                }
                is OAuth2ClientResult.Success -> {
                    val idxResponse = remediationResult.result
                    // An expired session shows up as no remediations together with one of the
                    // expired-session message keys.
                    if (idxResponse.remediations.isEmpty() && idxResponse.messages.any { sessionExpiredErrorCodes.contains(it.localizationKey) }) {
                        AppLogger.logInfo("Okta session has expired")
                        return IAuthService.AuthResult.Failure.SessionExpired
                    }
                    // handle RemediationType.challenge_authenticator
                    return idxResponse.remediations[CHALLENGE_AUTHENTICATOR]
                        ?.let {
                            // Stored for submitPhone; Completed here means the code step was
                            // reached, not that sign-in finished.
                            challengeRemediation = it
                            IAuthService.AuthResult.Completed
                        }
                        ?: run {
                            // With no challenge offered, the localization key of the first message
                            // chooses the failure; a null or unlisted key falls through to
                            // InvalidCredentials.
                            idxResponse.messages.firstOrNull()?.localizationKey
                                .also { AppLogger.logError("Okta | Error: $it") }
                                .let {
                                    when {
                                        // These two exact keys map to the SMS and voice-call
                                        // rate-limit failures.
                                        it == "errors.E0000150" -> IAuthService.AuthResult.Failure.SmsRateLimit
                                        it == "errors.E0000151" -> IAuthService.AuthResult.Failure.VoiceCallRateLimit
                                        sessionExpiredErrorCodes.contains(it) -> IAuthService.AuthResult.Failure.SessionExpired
                                        else -> IAuthService.AuthResult.Failure.InvalidCredentials
                                    }
                                }
                        }
                }
            }
        } else {
            AppLogger.logError("Unexpected state for SMS remediation")
            return IAuthService.AuthResult.Failure.Error(null)
        }
    }

    /**
     * Writes the passcode into the credentials.passcode field and proceeds; a successful login
     * then exchanges the ISSUE remediation for tokens.
     */
    private suspend fun handlePasscodeRemediation(passcode: String, remediation: IdxRemediation): IAuthService.AuthResult {
        if (remediation.type == CHALLENGE_AUTHENTICATOR) {
            return remediation.form[AuthService.RemediationFormField.PASSCODE.field]?.let { field ->
                field.value = passcode
                when (val remediationResult = interactionCodeFlow.proceed(remediation)) {
                    is OAuth2ClientResult.Error -> {
                        AppLogger.logException("Unexpected error for passcode remediation", remediationResult.exception)
                        // With no orElse given, toAuthResult yields Error wrapping the exception
                        // unless it is a device-time or unknown-host error.
                        return toAuthResult(remediationResult.exception)
                    }
                    is OAuth2ClientResult.Success -> {
                        val idxResponse = remediationResult.result
                        return if (idxResponse.isLoginSuccessful) {
                            idxResponse.remediations[ISSUE]?.let { issueRemediation ->
                                // exchange for tokens
                                when (val tokenResult = interactionCodeFlow.exchangeInteractionCodeForTokens(issueRemediation)) {
                                    is OAuth2ClientResult.Error -> {
                                        AppLogger.logException("Could not exchange for access token ", tokenResult.exception)
                                        return toAuthResult(tokenResult.exception)
                                    }
                                    is OAuth2ClientResult.Success -> {
                                        // persist tokens
                                        credential.saveToken(tokenResult.result)
                                        // Cancelled is returned as the success result here, after
                                        // the tokens have been saved.
                                        IAuthService.AuthResult.Cancelled
                                    }
                                }
                            } ?: IAuthService.AuthResult.Failure.Error(RuntimeException("No ISSUE remediation"))
                        } else if (idxResponse.remediations.isEmpty() && idxResponse.messages.any { sessionExpiredErrorCodes.contains(it.localizationKey) }) {
                            AppLogger.logInfo("Okta session has expired")
                            IAuthService.AuthResult.Failure.SessionExpired
                        } else {
                            AppLogger.logInfo("Okta invalid passcode")
                            IAuthService.AuthResult.Failure.InvalidCredentials
                        }
                    }
                }
            } ?: IAuthService.AuthResult.Failure.Error(null)
        } else {
            AppLogger.logError("Unexpected state for passcode remediation")
            return IAuthService.AuthResult.Failure.Error(null)
        }
    }

    /**
     * Resume returns either Error or Success; the Success response is wrapped as a Remediation for
     * the caller to inspect.
     */
    private suspend fun resume(flow: InteractionCodeFlow): IAuthService.AuthResult =
        when (val identityResult = flow.resume()) {
            is OAuth2ClientResult.Error -> {
                AppLogger.logException("Unable to resume the authentication state ", identityResult.exception)
                IAuthService.AuthResult.Failure.Error(identityResult.exception)
            }
            is OAuth2ClientResult.Success -> IAuthService.AuthResult.Remediation(identityResult.result)
        }

    /**
     * Names of the IDX form fields used in lookups; PASSCODE is the dotted name of the field
     * nested under credentials.
     */
    enum class RemediationFormField(val field: String) {
        IDENTIFIER("identifier"),
        AUTHENTICATOR("authenticator"),
        PASSCODE("credentials.passcode");
    }

    /**
     * Companion fields belong to the class, so every AuthService instance shares the stored
     * remediations.
     */
    companion object {
        private const val IDX_SESSION_EXPIRED_KEY = "idx.session.expired"
        private const val SESSION_EXPIRED_KEY = "error.expired.session"
        private val sessionExpiredErrorCodes = arrayOf(IDX_SESSION_EXPIRED_KEY, SESSION_EXPIRED_KEY)
        /**
         * Written only by handleRemediation when a challenge is returned and read by submitPhone.
         */
        private var challengeRemediation: IdxRemediation? = null
        /**
         * Companion-level like challengeRemediation; written by startAuthFlowAndGetAuthOptions and
         * restartAuthFlow, and sendCode and resendCode(method) fail with an error while it is still
         * null.
         */
        private var selectAuthenticatorRemediation: IdxRemediation? = null
        /**
         * The checks run in order: an ID-token issued_at_threshold error gives
         * IncorrectDeviceTime, an UnknownHostException gives NoInternet, and only then does orElse
         * apply. For example, an UnknownHostException passed with orElse InvalidCredentials still
         * gives NoInternet.
         */
        private fun toAuthResult(
            exception: Exception,
            orElse: IAuthService.AuthResult.Failure? = null
        ): IAuthService.AuthResult =
            when {
                (exception as? IdTokenValidator.Error)?.identifier == "issued_at_threshold_not_satisfied" -> IAuthService.AuthResult.Failure.IncorrectDeviceTime
                exception is UnknownHostException -> IAuthService.AuthResult.Failure.NoInternet
                orElse == null -> IAuthService.AuthResult.Failure.Error(exception)
                else -> orElse
            }
    }
}
