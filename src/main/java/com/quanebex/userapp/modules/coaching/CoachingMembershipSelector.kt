package com.quanebex.userapp.modules.coaching

import com.quanebex.userapp.shared.data.UserService

/**
 * Selects the membership of a user.
 */
internal object CoachingMembershipSelector : (UserService.User) -> UserService.Membership? {
    /**
     * Returns null when the user has no membership.
     */
    override fun invoke(user: UserService.User): UserService.Membership? = user.membership
}
