/*
 * Account-link request body whose three strings are all required and non-null.
 */
package com.quanebex.userapp.modules.api.apiservice

data class EvoltLinkAccountResource(
    val evoltPhoneNumber: String,
    val evoltEmail: String,
    val verificationCode: String
)
