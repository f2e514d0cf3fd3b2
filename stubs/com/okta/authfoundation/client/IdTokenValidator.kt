// Stand-in for Okta auth-foundation 2.x's IdTokenValidator (no registry serves 2.x).
package com.okta.authfoundation.client

interface IdTokenValidator {
    /** An ID token failed the check named by [identifier]. */
    class Error(message: String, val identifier: String) : Exception(message)
}

class DefaultIdTokenValidator : IdTokenValidator
