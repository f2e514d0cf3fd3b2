/*
 * Holds one calendar date with an optional session count and makes it Parcelable by hand. The date
 * is written as a Serializable, then the count follows behind a presence flag.
 */
package com.quanebex.userapp.modules.coaching.components

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

data class AvailableDates(
    val date: LocalDate,
    val sessions: Int?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(date)
        // Flag 0 marks a null count, and flag 1 is followed by the value, so null and 0 sessions
        // stay distinct.
        if (sessions == null){
           parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(sessions)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvailableDates> {
        override fun createFromParcel(parcel: Parcel): AvailableDates {
            // Reads in the same order as writeToParcel: date, flag, then the count only when the
            // flag is nonzero.
            return AvailableDates(
                parcel.readSerializable() as LocalDate,
                if(parcel.readInt()==0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<AvailableDates?> {
            return arrayOfNulls(size)
        }
    }
}
