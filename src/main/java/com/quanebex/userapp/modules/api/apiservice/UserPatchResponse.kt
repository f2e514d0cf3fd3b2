/*
 * Nullable first name, last name and email returned for a user.
 */
package com.quanebex.userapp.modules.api.apiservice

data class UserPatchResponse(
    val firstName: String?,
    val lastName: String?,
    val email: String?
)
