/*
 * Bundles a club profile with lists that describe that club.
 */
package com.quanebex.userapp.modules.api.apiservice

/**
 * Only clubProfile is required; promotions and clubStaff hold untyped Any elements.
 */
data class FullClubDTO(
    val clubProfile: ClubProfile,
    val features: List<ClubFeature>?,
    val staffedHours: List<StaffedHours>?,
    val amenities: List<Amenity>?,
    val promotions: List<Any>?,
    val photos: List<GymPhoto>?,
    val clubStaff: List<Any>?

)
