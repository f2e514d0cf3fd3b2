/*
 * Copies the user's membership, cancelling status and member type into view model state.
 */
package com.quanebex.userapp.modules.coaching

import com.quanebex.userapp.shared.data.UserService

internal suspend fun CoachingViewModel.updateUserInformation(user: UserService.User) {
    isRefreshing.value = user.membership != null

    val isCancelling = user.isCancelling()
    isProspectBlocked.value = isCancelling

    val clubId = user.membership?.clubId

    if (clubId != null) {
        // Club details are fetched again only when the club id differs from the one stored in
        // cancelReason.
        if (clubId != cancelReason) {
            fetchMyClub()
        }
        cancelReason = clubId
    }

    memberType = user.memberType
}
