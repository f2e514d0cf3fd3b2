/*
 * Carries a user's first name, last name and email, each set to null when left out.
 */
package com.quanebex.userapp.modules.api.apiservice

data class UserToUpdateResource (
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null
)
