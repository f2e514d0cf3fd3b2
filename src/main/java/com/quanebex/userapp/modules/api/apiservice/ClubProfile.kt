package com.quanebex.userapp.modules.api.apiservice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class ClubProfile(
    val afNumber: String,
    val name: String,
    val phoneNumber: String?,
    val differentiator: String?,
    val coordinates: CoordinateResource?,
    val status: StatusResource?,
    val email: String?,
    val address: AddressResource?
): Parcelable {
    /**
     * Same rule as ClubDTO.displayName: for JP/JPN an empty differentiator falls back to the name,
     * and elsewhere the suffix is left off when null or empty.
     */
    fun displayName(): String {
        val countryCode = address?.country
        val n = name
        val suffix = differentiator

        return if (countryCode?.uppercase() == "JP" || countryCode?.uppercase() == "JPN") {
            suffix.takeUnless { it.isNullOrEmpty() } ?: n
        } else {
            n + if (suffix.isNullOrEmpty()) "" else " ($suffix)"
        }
    }
}
