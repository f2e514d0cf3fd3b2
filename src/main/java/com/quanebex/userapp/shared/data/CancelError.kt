/*
 * Pairs each cancellation failure with a PascalCase string held in error.
 */
package com.quanebex.userapp.shared.data

enum class CancelError(val error: String) {
    PAST_CANCEL_BY_DATE("PastCancelByDate"),
    MEMBER_ALREADY_CANCELED("MemberAlreadyCanceled"),
    SESSION_CANCELED("SessionCanceled"),
}
