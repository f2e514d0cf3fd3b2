/*
 * Verification request naming a phone number or email address plus a verification type.
 */
package com.quanebex.userapp.modules.api.apiservice

data class EvoltVerifyAccountResource(
    val phoneNumberOrEmailAddress: String,
    val verificationType: String
)
