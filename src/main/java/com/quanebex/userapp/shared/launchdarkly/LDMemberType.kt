/*
 * Pairs each member category with its capitalized text in `type`.
 */
package com.quanebex.userapp.shared.launchdarkly

enum class LDMemberType(val type: String) {
    MEMBER("Member"),
    PROSPECT("Prospect"),
    TRIAL("Trial"),
    STAFF("Staff"),
    NONE("None")
}
