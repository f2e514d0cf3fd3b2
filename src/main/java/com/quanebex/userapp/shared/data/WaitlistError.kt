/*
 * Lists the waitlist failures, each paired with its string code.
 */
package com.quanebex.userapp.shared.data

enum class WaitlistError(val error: String) {
    WAITLIST_NOT_AVAILABLE("WaitlistNotAvailable"),
    ALREADY_WAITLISTED("AlreadyWaitlisted")
}
