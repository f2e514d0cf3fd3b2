/*
 * User record where userId is the only non-null field and defaults when omitted, and evoltId
 * defaults to null.
 */
package com.quanebex.userapp.modules.api.apiservice

data class UserDTO(
    val userId: String = "",
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val phoneNumber: String?,
    val profile: ProfileDTO?,
    val memberType: MemberType?,
    val evoltId: String? = null
)
