/*
 * Holds one weekday's list of average gym usages, parsed from JSON by Moshi and passed between
 * Android components as a Parcelable. The Parcel constructor mirrors writeToParcel field for
 * field. @JsonClass makes Moshi look up WeekDayBusyMeterJsonAdapter by name.
 */
package com.quanebex.userapp.modules.api.apiservice

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeekDayBusyMeter(
    val weekDay: String?,
    val averageUsages: List<GymAverageUsages>?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        // a leading 0 marks a null list, otherwise the size and the items follow
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            ArrayList<GymAverageUsages>(size).apply {
                // Items are read with GymAverageUsages' own creator, which matches writeToParcel
                // because it writes each item without a class name.
                repeat(size) { add(parcelableCreator<GymAverageUsages>().createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(weekDay)
        if (averageUsages == null) {
            parcel.writeInt(0)
        } else {
            // For example, a list of two items writes 1, then 2, then each item's fields.
            parcel.writeInt(1)
            parcel.writeInt(averageUsages.size)
            for (usages in averageUsages) {
                usages.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeekDayBusyMeter> {
        override fun createFromParcel(parcel: Parcel): WeekDayBusyMeter {
            return WeekDayBusyMeter(parcel)
        }

        override fun newArray(size: Int): Array<WeekDayBusyMeter?> {
            return arrayOfNulls(size)
        }
    }
}
