package com.quanebex.userapp.modules.api.apiservice

/**
 * Health data access token dto. Data class.
 */
data class HealthDataAccessTokenDTO(
    val url: String,
    val token: String
)
