// Stand-in for Okta auth-foundation 2.x's OAuth2ClientResult (no registry serves 2.x).
package com.okta.authfoundation.client

/** The outcome of a call to the sign-in service: a result or an error. */
sealed class OAuth2ClientResult<out T> {
    /** A result, under the short name some callers use; [Success] is the only kind. */
    sealed class a_2<out T>(val a: T) : OAuth2ClientResult<T>()

    class Success<out T>(val result: T) : a_2<T>(result)

    class Error(val exception: Exception) : OAuth2ClientResult<Nothing>() {
        /** The same as [exception]. */
        val a: Exception get() = exception

        /** The service answered with HTTP status [a] and error code [b]. */
        class HttpResponseException(val a: Int, val b: String?) : Exception("HTTP $a: $b")

        class OidcEndpointsNotAvailableException : Exception("The sign-in service is not available")
    }
}
