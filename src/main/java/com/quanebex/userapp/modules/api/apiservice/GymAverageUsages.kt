/*
 * Parcelable usage record with optional start and end time strings and a required integer
 * averageUsageValue.
 */
package com.quanebex.userapp.modules.api.apiservice

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class GymAverageUsages(
    val startTime: String?,

    val endTime: String?,

    val averageUsageValue: Int
): Parcelable
