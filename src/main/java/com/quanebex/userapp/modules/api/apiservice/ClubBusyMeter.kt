/*
 * Carries a club's busy-meter data, with Moshi generating its JSON adapter, and copies it through
 * Android Parcels by hand. writeToParcel writes afNumber, then a 0/1 presence flag before each
 * nullable field, and for the list a count before each element's own parcel data; createFromParcel
 * must read in exactly that order.
 */
package com.quanebex.userapp.modules.api.apiservice

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClubBusyMeter(
    val afNumber: String? = null,
    val maxAverageUsage: Int? = null,
    val weekDays: List<WeekDayBusyMeter>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(afNumber)
        if (maxAverageUsage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxAverageUsage!!)
        }
        if (weekDays == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(weekDays!!.size)
            weekDays!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }


    companion object CREATOR : Parcelable.Creator<ClubBusyMeter> {

        override fun createFromParcel(source: Parcel): ClubBusyMeter {
            val afNumber = source.readString()

            // A 0 flag means null and no value follows; written as [1, 42] it reads back 42.
            val maxAverageUsage = if (source.readInt() == 0) null else source.readInt()

            val weekDays = if (source.readInt() == 0) null else {
                (0 until source.readInt()).map {
                    WeekDayBusyMeter.CREATOR.createFromParcel(source)
                }.toList()
            }

            return ClubBusyMeter(
                afNumber, maxAverageUsage, weekDays
            )
        }

        override fun newArray(size: Int): Array<ClubBusyMeter?> {
            return arrayOfNulls<ClubBusyMeter>(size)
        }
    }
}
