/*
 * Holds one club's display data, location, busyness and UI flags for the map and list. The club's
 * natural ordering comes from distanceOrder, so sorting a list of GymInfo puts the home club first
 * and then the clubs in distance order.
 */
package app.zenmebex

import com.quanebex.userapp.modules.api.apiservice.AddressResource
import com.quanebex.userapp.modules.api.apiservice.CoordinateResource
import com.quanebex.userapp.modules.api.apiservice.DistanceResource
import com.quanebex.userapp.modules.api.apiservice.StatusResource
import com.quanebex.userapp.shared.data.GymBusyness
import java.time.LocalTime

data class GymInfo(
    val isHomeClub: Boolean,
    val afNumber: String,
    val displayName: String,
    val name: String,
    val differentiator: String?,
    val status: StatusResource.Type?,
    val coordinates: CoordinateResource?,
    val address: AddressResource?,
    val fullAddress: String,
    val distance: DistanceResource?,
    val distanceToClub: DistanceResource?,
    val isSelected: Boolean,
    val isLoading: Boolean,
    val gymBusyness: GymBusyness?,
    val selectedTime: LocalTime?,
) : Comparable<Any> {
    companion object {
        /**
         * compareBy on a Boolean sorts false before true, so reversing it moves the home club
         * (true) ahead of every other club.
         */
        private val homeClubOrder = compareBy<GymInfo> {it.isHomeClub}.reversed()
        /**
         * compareValues treats null as smaller, so clubs with no distanceToClub sort before
         * measured ones.
         */
        private val compareByDistance = compareBy<GymInfo> {it.distanceToClub}

        // Home club first, then by distance to the club
        val distanceOrder = homeClubOrder.then(compareByDistance)
    }

    /**
     * Comparing with anything that is not a GymInfo throws ClassCastException at the cast.
     */
    override fun compareTo(other: Any) = distanceOrder.compare(this, other as GymInfo)
}
