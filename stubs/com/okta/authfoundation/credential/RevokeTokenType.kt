// Stand-in for Okta auth-foundation 2.x's RevokeTokenType (no registry serves 2.x).
package com.okta.authfoundation.credential

enum class RevokeTokenType { REFRESH_TOKEN }
