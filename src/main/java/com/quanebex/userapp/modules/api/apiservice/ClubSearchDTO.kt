/*
 * Carries one club search result; only location number, name and the maps-exclusion flag are
 * non-null.
 */
package com.quanebex.userapp.modules.api.apiservice

data class ClubSearchDTO(
    val locationNumber: String,
    val name: String,
    val differentiator: String?,
    val status: StatusResource?,
    val coordinates: CoordinateResource?,
    val address: AddressResource?,
    val distance: DistanceResource?,
    val shouldBeExcludedFromMaps: Boolean,
)
