// Stand-in for Okta auth-foundation 2.x's legacy TokenStorage (no registry serves 2.x).
package com.okta.authfoundation.credential

/** A store of tokens kept in the older format, read once to move them over. */
interface a_2 {
    /** Every stored entry. */
    suspend fun a(): List<a_3>

    class a_3(id: String, token: d_2, tags: Map<String, String>)
}
