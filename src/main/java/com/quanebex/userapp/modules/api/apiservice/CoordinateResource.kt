/*
 * Parcelable latitude and longitude pair, the type of ClubProfile's coordinates field.
 */
package com.quanebex.userapp.modules.api.apiservice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CoordinateResource(
        val latitude: Double,
        val longitude: Double
): Parcelable
