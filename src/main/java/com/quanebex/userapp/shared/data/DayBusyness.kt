/*
 * One weekday's average usage slots, parcelable so it can travel in a bundle.
 */
package com.quanebex.userapp.shared.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.time.DayOfWeek

@Parcelize
data class DayBusyness(
    val weekDay: DayOfWeek,
    val averageUsages: List<AverageUsage>,
) : Parcelable
