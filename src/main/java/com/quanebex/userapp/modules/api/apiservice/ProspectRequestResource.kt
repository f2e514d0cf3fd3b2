package com.quanebex.userapp.modules.api.apiservice

/**
 * Prospect request resource. Data class.
 */
data class ProspectRequestResource(
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val mobileOS: String? = "Android"
)
