/*
 * Request body carrying one email address, which cannot be null.
 */
package com.quanebex.userapp.modules.api.apiservice

data class VerifyEmailRequest(
    val email: String
)
