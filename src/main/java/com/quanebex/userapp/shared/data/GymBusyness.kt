/*
 * Parcelable busyness record: an afNumber, an optional max average usage and per-day entries.
 */
package com.quanebex.userapp.shared.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GymBusyness(
    val afNumber: String,
    val maxAverageUsage: Int? = null,
    val weekDays: List<DayBusyness>
) : Parcelable
