/*
 * Groups a club profile with its features and optional lists of hours, amenities, promotions,
 * photos and staff; promotions and clubStaff are typed only as Any.
 */
package app.club

import com.quanebex.userapp.modules.api.apiservice.Amenity
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import com.quanebex.userapp.modules.api.apiservice.GymPhoto
import com.quanebex.userapp.modules.api.apiservice.StaffedHours

data class FullClub(
    val clubProfile: ClubProfile,
    val features: ClubFeatures,
    val staffedHours: List<StaffedHours>?,
    val amenities: List<Amenity>?,
    val promotions: List<Any>?,
    val photos: List<GymPhoto>?,
    val clubStaff: List<Any>?,
)
