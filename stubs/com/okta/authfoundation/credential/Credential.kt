// Stand-in for Okta auth-foundation 2.x's Credential (no registry serves 2.x).
package com.okta.authfoundation.credential

// Credentials are held in memory only, and since the sign-in service is not reached none is ever
// made at startup.
/** A stored token, [d]. */
class Credential private constructor(val d: d_2) {
    /** Deletes this credential. */
    fun a() {
        if (default === this) default = null
    }

    companion object {
        @Volatile
        private var default: Credential? = null

        /** The default credential, if one is set. */
        fun a(): Credential? = default

        /** Makes [credential] the default. */
        fun b(credential: Credential) {
            default = credential
        }

        /** Stores [token] as a new credential. */
        fun c(token: d_2) = Credential(token)
    }
}
