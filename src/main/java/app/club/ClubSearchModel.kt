/*
 * Carries one club's search result data plus UI flags for selection, loading and pass requests;
 * only isOpen is derived from the other fields.
 */
package app.club

import com.quanebex.userapp.modules.api.apiservice.AddressResource
import com.quanebex.userapp.modules.api.apiservice.CoordinateResource
import com.quanebex.userapp.modules.api.apiservice.DistanceResource
import com.quanebex.userapp.modules.api.apiservice.StatusResource

data class ClubSearchModel(
    val locationNumber: String,
    val displayName: String,
    val name: String,
    val differentiator: String?,
    val status: StatusResource.Type?,
    val coordinates: CoordinateResource,
    val address: AddressResource?,
    val fullAddress: String,
    val distance: DistanceResource?,
    val distanceToClub: DistanceResource?,
    val isSelected: Boolean,
    val isLoading: Boolean,
    val isPassRequested: Boolean,
) {
    /**
     * Set once at construction, where a null or non-OPEN status gives false; as a body property it
     * is left out of equals, hashCode and toString.
     */
    val isOpen = status == StatusResource.Type.OPEN
}
