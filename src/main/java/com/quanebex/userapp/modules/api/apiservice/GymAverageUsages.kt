package com.quanebex.userapp.modules.api.apiservice

import android.os.Parcelable
import json.JsonSerializable
import kotlinx.parcelize.Parcelize

/**
 * averageUsageValue is a non-null Int, so its adapter must reject a missing value rather than
 * default to zero.
 */
@JsonSerializable(generateAdapter = true)
@Parcelize
data class GymAverageUsages(
    val startTime: String?,

    val endTime: String?,

    val averageUsageValue: Int
): Parcelable
