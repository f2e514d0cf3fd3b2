/*
 * Defines a phone-based sign-in flow that can send codes by SMS or voice call. Every step returns
 * an AuthResult. The result tells the caller to go on with a remediation response, finish, stop,
 * pick a method, or handle a typed failure.
 */
package com.quanebex.userapp.modules.auth.data

import com.okta.idx.kotlin.dto.IdxResponse

interface IAuthService {
    suspend fun sendCode(method: AuthMethod): AuthResult
    suspend fun submitPhone(phone: String): AuthResult
    suspend fun sendCodeTo(emailOrPhone: String, authMethod: AuthMethod): AuthResult
    suspend fun resendCode(method: AuthMethod): AuthResult
    suspend fun verifyCode(phone: String, code: String): AuthResult
    suspend fun enrollPhone(phone: String): AuthResult
    suspend fun cancel()

    /**
     * method holds the text label for each channel, separate from the enum name.
     */
    enum class AuthMethod(val method: String) {
        SMS("SMS"),
        VOICE_CALL("Voice call");
    }

    sealed class AuthResult {
        /**
         * Carries the IdxResponse the caller needs for the next step.
         */
        class Remediation(val response: IdxResponse): AuthResult()
        object Completed: AuthResult()
        object Cancelled: AuthResult()
        sealed class Failure: AuthResult() {
            data object InvalidCredentials: Failure()
            data object SessionExpired: Failure()
            data object NoInternet: Failure()
            data object SmsRateLimit: Failure()
            data object VoiceCallRateLimit: Failure()
            data object IncorrectDeviceTime: Failure()
            /**
             * exception may be null when a failure has no underlying cause.
             */
            data class Error(val exception: Exception? = null): Failure()
        }
        /**
         * Returned when the caller must choose which channel the code goes to.
         */
        class SelectMethod(methods: List<AuthMethod>): AuthResult() {
            val methods = methods
        }
    }
}
