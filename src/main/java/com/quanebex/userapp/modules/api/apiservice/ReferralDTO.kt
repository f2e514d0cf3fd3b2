package com.quanebex.userapp.modules.api.apiservice

/**
 * Referral dto. Data class.
 */
data class ReferralDTO(
    val url: String?
)
