package com.quanebex.userapp

import com.quanebex.userapp.shared.data.UserService

/**
 * Treats two users as equal when their id, email and membership id match.
 * Two null users are equal.
 */
object UserEquality : (UserService.User?, UserService.User?) -> Boolean {
    override fun invoke(oldUser: UserService.User?, newUser: UserService.User?): Boolean {
        // Two nulls are equal. Without this early return the null-safe chain below would also
        // yield true.
        if (oldUser == null && newUser == null) return true
        // If only one user is null, the result is true only when the other's id, email and
        // membership id are all null. Otherwise it is false.
        return oldUser?.id == newUser?.id && oldUser?.email == newUser?.email &&
            oldUser?.membership?.memberId == newUser?.membership?.memberId
    }
}
