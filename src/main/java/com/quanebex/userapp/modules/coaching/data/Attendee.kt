/*
 * Attendee is a parcelable participant in an appointment, holding a member id, names, a booking
 * status and an optional wait position. Appointment writes and reads these inline inside its
 * attendee list. The write and read sides follow the same field order: status goes by constant
 * name, and the wait position follows a presence flag.
 */
package com.quanebex.userapp.modules.coaching.data

import android.os.Parcel
import android.os.Parcelable

data class Attendee(
    val memberId: Int,
    val firstName: String,
    val lastName: String,
    val status: Status,
    val waitPosition: Int?
) : Parcelable {

    enum class Status {
        DEFAULT,
        CONFIRMED,
        CANCELED,
        CANCELED_CHARGED,
        WAITLISTED
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(memberId)
            writeString(firstName)
            writeString(lastName)
            writeString(status.name)
            // The presence flag comes first: a position of 3 gives 1 then 3, and null gives only
            // 0.
            if(waitPosition == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(waitPosition)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Attendee> {
        override fun createFromParcel(source: Parcel): Attendee {
            return Attendee(
                memberId = source.readInt(),
                firstName = source.readString()!!,
                lastName = source.readString()!!,
                status = Status.valueOf(source.readString()!!),
                waitPosition = if(source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<Attendee?> {
            return arrayOfNulls(size)
        }
    }

}
