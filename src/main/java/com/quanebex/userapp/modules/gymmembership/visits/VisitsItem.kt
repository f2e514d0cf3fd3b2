/*
 * Parcelable value holding one period's label, start and end timestamps and its visits. The parcel
 * layout is the label string, the start and end times as Serializable values, a visit count, and
 * then each VisitItem written by its own writeToParcel. The secondary constructor reads these
 * fields back in exactly that order.
 */
package com.quanebex.userapp.modules.gymmembership.visits

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.time.OffsetDateTime

@Keep
data class VisitsItem(
    val datePeriod: String,
    val startDate: OffsetDateTime,
    val endDate: OffsetDateTime,
    val visits: List<VisitItem>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readSerializable() as OffsetDateTime,
        parcel.readSerializable() as OffsetDateTime,
        mutableListOf<VisitItem>().apply {
            // The count written first tells how many VisitItem records follow. Reading must stay
            // in step with writeToParcel or later fields shift.
            repeat(parcel.readInt()) {
                add(VisitItem.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(datePeriod)
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(endDate)
        parcel.writeInt(visits.size)
        visits.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VisitsItem> {
        override fun createFromParcel(parcel: Parcel): VisitsItem = VisitsItem(parcel)

        override fun newArray(size: Int): Array<VisitsItem?> = arrayOfNulls(size)
    }
}
