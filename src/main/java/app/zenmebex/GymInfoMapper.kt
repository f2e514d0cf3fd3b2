/*
 * Converts club data into GymInfo in two ways. The first builds it from a ClubProfile: it derives
 * the display name, formats the address through AddressLookup and computes distanceToClub with
 * DistanceCalculator. The second copies a ClubSearchModel field by field and attaches the given
 * busyness. Both leave selectedTime null.
 */
package app.zenmebex

import app.club.ClubSearchModel
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import com.quanebex.userapp.modules.api.apiservice.Units
import me.AddressLookup
import com.quanebex.userapp.shared.data.GymBusyness
import me.DistanceCalculator

/**
 * distance and gymBusyness start null and both flags start false. The caller decides isHomeClub.
 */
fun toGymInfo(profile: ClubProfile, isHomeClub: Boolean, addressLookup: AddressLookup, units: Units) = GymInfo(
    isHomeClub = isHomeClub,
    afNumber = profile.afNumber,
    displayName = run {
        var displayName = profile.name
        val differentiator = profile.differentiator
        // Japanese clubs are shown by their differentiator alone, others as "name (differentiator)"
        when (profile.address?.country?.uppercase()) {
            "JP", "JPN" -> if (!differentiator.isNullOrEmpty())
                displayName = differentiator
            else -> if (!differentiator.isNullOrEmpty())
                // For example, name "Central" with differentiator "Downtown" in "US" gives
                // "Central (Downtown)". With "JP" it gives "Downtown". An empty or null
                // differentiator leaves the name as it is.
                displayName = "$displayName ($differentiator)"
        }
        displayName
    },
    name = profile.name,
    differentiator = profile.differentiator,
    status = profile.status?.id,
    coordinates = profile.coordinates,
    address = profile.address,
    fullAddress = addressLookup.fromResource(profile.address).format(),
    distance = null,
    distanceToClub = DistanceCalculator.computeDistance(null, profile.coordinates, units),
    isSelected = false,
    isLoading = false,
    gymBusyness = null,
    selectedTime = null
)

/** A nearby club of a map search, with its busyness. */
fun ClubSearchModel.toGymInfo(gymBusyness: GymBusyness?) = GymInfo(
    isHomeClub = false,
    afNumber = locationNumber,
    displayName = displayName,
    name = name,
    differentiator = differentiator,
    status = status,
    coordinates = coordinates,
    address = address,
    fullAddress = fullAddress,
    distance = distance,
    distanceToClub = distanceToClub,
    isSelected = isSelected,
    isLoading = isLoading,
    gymBusyness = gymBusyness,
    selectedTime = null
)
