/*
 * Holds a coach's identifiers, name and avatar URL; every field is nullable.
 */
package com.quanebex.userapp.modules.api.apiservice

data class ChattingCoachDTO(
    val sebUserId: String?,
    val sebAuthUserId: Long?,
    val firstName: String?,
    val lastName: String?,
    val avatarUrl: String?,
)
