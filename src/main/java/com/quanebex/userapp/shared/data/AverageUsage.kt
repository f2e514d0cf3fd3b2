/*
 * Pairs a time window with an average usage value and makes it Parcelable by hand: both LocalTime
 * values go through the parcel as Serializable objects and the value goes through as an int.
 */
package com.quanebex.userapp.shared.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.time.LocalTime

@Keep
data class AverageUsage(
    val startTime: LocalTime,
    val endTime: LocalTime,
    val averageUsageValue: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AverageUsage> {
            override fun createFromParcel(parcel: Parcel) = AverageUsage(
                startTime = parcel.readSerializable() as LocalTime,
                endTime = parcel.readSerializable() as LocalTime,
                averageUsageValue = parcel.readInt()
            )

            override fun newArray(size: Int): Array<AverageUsage?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel (start, end, then int); any
     * mismatch misreads every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeSerializable(startTime)
        writeSerializable(endTime)
        writeInt(averageUsageValue)
    }
}
