/*
 * Coach is a parcelable staff member with an id, an optional display name, first and last names,
 * an avatar URL, a bio and an optional staff type. Its parcel code is reused inline by Appointment
 * and by ScheduleModel. The nullable strings are written directly, while the staff type uses a
 * presence flag followed by its constant name.
 */
package com.quanebex.userapp.modules.coaching.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.quanebex.userapp.R

data class Coach(
    val id: Long,
    val name: String?,
    val firstName: String,
    val lastName: String,
    val avatarUrl: String?,
    val bio: String?,
    val type: StaffType?
) : Parcelable {
    /**
     * fullName always joins first and last names and ignores name, unlike displayName below.
     */
    val fullName: String get() = "$firstName $lastName"

    /**
     * Each staff type maps to a label resource. DEFAULT and TRAINER share coaching_trainer.
     */
    enum class StaffType(@StringRes val nameResId: Int) {
        DEFAULT(R.string.coaching_trainer),
        CORPORATE(R.string.coaching_corporate),
        OWNER(R.string.coaching_owner),
        MANAGER(R.string.coaching_manager),
        TRAINER(R.string.coaching_trainer),
        STAFF(R.string.coaching_staff),
        REGIONAL_MANAGER(R.string.coaching_regional_manager)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeString(name)
            writeString(firstName)
            writeString(lastName)
            writeString(avatarUrl)
            writeString(bio)

            // A null type writes only 0, and a present type writes 1 and then its constant name,
            // which valueOf reads back.
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(type.name)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * displayName uses name when it is non-null and otherwise joins the names. For example, name
     * null with "Ana" and "Ruiz" gives "Ana Ruiz", and an empty name stays empty.
     */
    val displayName: String
        get() = name ?: "$firstName $lastName"

    companion object CREATOR : Parcelable.Creator<Coach> {
        override fun createFromParcel(source: Parcel): Coach {
            return Coach(
                id = source.readLong(),
                name = source.readString(),
                firstName = source.readString()!!,
                lastName = source.readString()!!,
                avatarUrl = source.readString(),
                bio = source.readString(),
                type = if (source.readInt() == 0) {
                    null
                } else {
                    StaffType.valueOf(source.readString()!!)
                }
            )
        }

        override fun newArray(size: Int): Array<Coach?> {
            return arrayOfNulls(size)
        }
    }

}
