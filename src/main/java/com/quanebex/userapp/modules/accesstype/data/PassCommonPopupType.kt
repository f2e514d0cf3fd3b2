/*
 * Declares ten popup cases as plain constants with no fields or behaviour, so callers can only
 * compare against them or branch on them.
 */
package com.quanebex.userapp.modules.accesstype.data

/**
 * Common popup types for passes
 */
enum class PassCommonPopupType {
    MEMBER_UNDER_18_FROM_USA,
    MEMBER_UNDER_18_FROM_AUSTRALIA,
    CLUB_IS_IN_PRESALE,
    ONLINE_SIGN_UP_MEMBER,
    MEMBER_OR_CONTRACT_IN_INVALID_STATE,
    MEMBER_MISSING_OR_INACTIVE,
    STAFF_MEMBER_PASSES_NOT_ENABLED,
    MEMBER_PASSES_NOT_ENABLED,
    MEMBER_MISSING_DOB,
    UNKNOWN,
}
