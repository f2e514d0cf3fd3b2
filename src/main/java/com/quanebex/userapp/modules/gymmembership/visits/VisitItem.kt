/*
 * Holds one visit's time, optional place and tanning flag, and implements Parcelable by hand with
 * a matching writer and creator.
 */
package com.quanebex.userapp.modules.gymmembership.visits

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.time.OffsetDateTime

@Keep
data class VisitItem(
    val date: OffsetDateTime,
    val place: String?,
    val isTanning: Boolean
): Parcelable
{
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(date)
        out.writeString(place)
        // The boolean is stored as an int, 1 for true, and any non-zero value reads back as true.
        out.writeInt(if (isTanning) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisitItem> = VisitItemCreator()
    }

    class VisitItemCreator : Parcelable.Creator<VisitItem> {
        override fun createFromParcel(parcel: Parcel): VisitItem {
            // The reads must follow the write order exactly (date, place, flag), or the fields get
            // mixed up.
            return VisitItem(
                parcel.readSerializable() as OffsetDateTime,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }
        override fun newArray(size: Int): Array<VisitItem?> {
            return arrayOfNulls(size)
        }
    }
}
