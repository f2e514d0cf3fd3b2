package com.quanebex.userapp.modules.api.apiservice

/**
 * Gym photo. Data class.
 */
data class GymPhoto(
    val id: Int,
    val clubProfileId: Int,
    val photoUrl: String?,
    val category: String?,
    val photoSizes: PhotoSizes?
)
