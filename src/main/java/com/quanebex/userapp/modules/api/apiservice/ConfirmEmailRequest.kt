/*
 * Request body pairing an email address with its verification code.
 */
package com.quanebex.userapp.modules.api.apiservice

data class ConfirmEmailRequest(
    val email: String,
    val verificationCode: String
)
