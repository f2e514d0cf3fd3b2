/*
 * Appointment is a parcelable record of one coaching session: its times, length, type, optional
 * coach, attendees and waitlist figures. writeToParcel and CREATOR.createFromParcel must handle
 * fields in the same order. Each nullable non-string field is preceded by an int flag: 0 means
 * null and 1 means a value follows. Coach and Attendee objects are written inline by their own
 * parcel code rather than as wrapped Parcelables.
 */
package com.quanebex.userapp.modules.coaching.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.quanebex.userapp.R
import java.time.OffsetDateTime

data class Appointment(
    val id: String,
    val afNumber: String?,
    val name: String,
    val startDateTimeUtc: OffsetDateTime,
    val bookByDateTimeUtc: OffsetDateTime,
    val cancelByDateTimeUtc: OffsetDateTime,
    val durationInMinutes: Int,
    val type: Type,
    val isCancelableWithCharge: Boolean?,
    val coach: Coach?,
    val capacity: Int,
    val attendee: List<Attendee>?,
    val inventoryId: String?,
    val waitPosition: Int?,
    val waitingCount: Int?,
    val isAppointment: Boolean
) : Parcelable {

    /**
     * Each type carries the string resource used as its label, and several types share the generic
     * coaching_appointment label. Only PERSONAL_TRAINING, CONSULTATION, GROUP_TRAINING and
     * SMALL_GROUP_TRAINING have their own labels.
     */
    enum class Type(@StringRes val nameResId: Int) {
        DEFAULT(R.string.coaching_appointment),
        GENERAL(R.string.coaching_appointment),
        PERSONAL_TRAINING(R.string.coaching_personal_training),
        CONSULTATION(R.string.coaching_fitness_consultation),
        CLUB_TOUR(R.string.coaching_appointment),
        CLASS(R.string.coaching_appointment),
        ASSESSMENT(R.string.coaching_appointment),
        LEAD(R.string.coaching_appointment),
        CLUB_RESERVATION(R.string.coaching_appointment),
        GROUP_TRAINING(R.string.coaching_group_training),
        SMALL_GROUP_TRAINING(R.string.coaching_small_group_training)
    }

    /**
     * Adding, removing or reordering a write here needs the same change in createFromParcel, or
     * every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(afNumber)
            writeString(name)
            writeSerializable(startDateTimeUtc)
            writeSerializable(bookByDateTimeUtc)
            writeSerializable(cancelByDateTimeUtc)
            writeInt(durationInMinutes)
            // The type is stored by constant name, and the reader's Type.valueOf throws if that
            // name is no longer a constant.
            writeString(type.name)
            // The nullable Boolean takes one or two ints: null gives 0, true gives 1 then 1, and
            // false gives 1 then 0.
            if (isCancelableWithCharge == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isCancelableWithCharge) 1 else 0)
            }
            if (coach == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The coach's fields go straight into this parcel, so the reader must call
                // Coach.CREATOR at exactly this point.
                coach.writeToParcel(parcel, flags)
            }
            writeInt(capacity)
            if (attendee == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A size prefix lets the reader know how many attendees follow. An empty list
                // writes 1 then 0, which stays distinct from a null list, which writes only 0.
                writeInt(attendee.size)
                attendee.forEach { it.writeToParcel(parcel, flags) }
            }
            writeString(inventoryId)
            if (waitPosition == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(waitPosition)
            }
            if (waitingCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(waitingCount)
            }
            // The non-null Boolean is written as a single int, 1 or 0, with no presence flag.
            writeInt(if (isAppointment) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up a static field with that name to
     * rebuild Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<Appointment> {
        override fun createFromParcel(source: Parcel): Appointment {
            // The !! reads on id, name and type cannot fail for parcels written by writeToParcel,
            // since those fields are non-null there.
            return Appointment(
                id = source.readString()!!,
                afNumber = source.readString(),
                name = source.readString()!!,
                startDateTimeUtc = source.readSerializable() as OffsetDateTime,
                bookByDateTimeUtc = source.readSerializable() as OffsetDateTime,
                cancelByDateTimeUtc = source.readSerializable() as OffsetDateTime,
                durationInMinutes = source.readInt(),
                type = Type.valueOf(source.readString()!!),
                isCancelableWithCharge = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt() != 0
                },
                coach = if (source.readInt() == 0) {
                    null
                } else {
                    Coach.CREATOR.createFromParcel(source)
                },
                capacity = source.readInt(),
                attendee = if (source.readInt() == 0) {
                    null
                } else {
                    // List(n) runs its builder n times in index order, so attendees come back in
                    // the order they were written. A size of 0 yields an empty list.
                    List(source.readInt()) {
                        Attendee.CREATOR.createFromParcel(source)
                    }
                },
                inventoryId = source.readString(),
                waitPosition = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                },
                waitingCount = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                },
                isAppointment = source.readInt() != 0
            )
        }

        /**
         * The array starts filled with nulls, as the Creator contract needs for typed arrays.
         */
        override fun newArray(size: Int): Array<Appointment?> {
            return arrayOfNulls(size)
        }
    }

}
