// Stand-in for Okta auth-foundation 2.x's Token (no registry serves 2.x).
package com.okta.authfoundation.credential

import com.okta.authfoundation.client.f_2

/** A token set; [d] is the access token, [f] the refresh token, [c] the lifetime in seconds. */
class d_2(
    id: String,
    tokenType: String,
    expiresIn: Int,
    val d: String,
    scope: String?,
    val f: String?,
    idToken: String?,
    deviceSecret: String?,
    issuedTokenType: String?,
    oidcConfiguration: f_2,
) {
    val c: Long = expiresIn.toLong()
}
