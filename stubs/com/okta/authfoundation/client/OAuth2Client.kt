// Stand-in for Okta auth-foundation 2.x's OAuth2Client (no registry serves 2.x).
package com.okta.authfoundation.client

import com.okta.authfoundation.credential.RevokeTokenType
import com.okta.authfoundation.credential.d_2

// The sign-in service is not reached, so every call to it ends in an error.
class OAuth2Client private constructor(@JvmField val a: f_2) {
    /** Refreshes a token. */
    suspend fun d(token: d_2): OAuth2ClientResult<d_2> = unavailable()

    /** Revokes a token. */
    suspend fun e(type: RevokeTokenType, token: d_2): OAuth2ClientResult<Unit> = unavailable()

    companion object {
        /** A client for the given configuration. */
        fun a(configuration: f_2) = OAuth2Client(configuration)

        /** The client for the default configuration, made on first use. */
        @JvmField
        val d: Lazy<OAuth2Client> = lazy {
            a(f_2.p ?: throw IllegalStateException("Attempted to use OidcConfiguration.default without setting it"))
        }

        internal fun unavailable() = OAuth2ClientResult.Error(OAuth2ClientResult.Error.OidcEndpointsNotAvailableException())
    }
}
