/*
 * Lists three referral button titles, each holding its exact display text in `value`.
 */
package com.quanebex.userapp.shared.launchdarkly

enum class MemberReferralButtonTitle(val value: String) {
    SHARE_GUEST_PASS("Share Guest Pass"),
    SHARE_TRIAL_PASS("Share Trial Pass"),
    INVITE_A_FRIEND("Invite A Friend");

    companion object
}
