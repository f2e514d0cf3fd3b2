/*
 * Carries one gym's details between Android components as a hand-written Parcelable. writeToParcel
 * writes the fields in a fixed order, the secondary constructor reads them back in that same
 * order, and CREATOR hands that constructor to the framework. The writer and reader must change
 * together, since adding, removing or reordering a field on one side shifts every later read.
 */
package com.quanebex.userapp.modules.gymdetails

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.quanebex.userapp.modules.api.apiservice.StatusResource
import com.quanebex.userapp.shared.data.GymBusyness
import kotlinx.parcelize.parcelableCreator

/**
 * Callers must pass isFullGym, afNumber and every nullable field without a default; showCloseIcon
 * defaults to true, isMyGym to false, and distanceToClubInMeters and gymBusyness to null.
 */
@Keep
data class GymDetailsModel(
    val showCloseIcon: Boolean = true,
    val isMyGym: Boolean = false,
    val isFullGym: Boolean,
    val afNumber: String,
    val name: String?,
    val phoneNumber: String?,
    val email: String?,
    val memberCountInGym: Int?,
    val status: StatusResource.Type?,
    val latitude: Double?,
    val longitude: Double?,
    val address: String?,
    val address2: String?,
    val city: String?,
    val postCode: String?,
    val state: String?,
    val country: String?,
    val distanceToClubInMeters: Double? = null,
    val differentiator: String?,
    val gymBusyness: GymBusyness? = null
) : Parcelable {

    /**
     * Each read mirrors one write in writeToParcel. Any nonzero int becomes true, so 1 gives true
     * and 0 gives false. afNumber is asserted with !!, so a parcel holding null in that slot
     * throws NullPointerException here. Flagged fields read their value only when the flag int is
     * nonzero.
     */
    constructor(parcel: Parcel) : this(
        showCloseIcon = parcel.readInt() != 0,
        isMyGym = parcel.readInt() != 0,
        isFullGym = parcel.readInt() != 0,
        afNumber = parcel.readString()!!,
        name = parcel.readString(),
        phoneNumber = parcel.readString(),
        email = parcel.readString(),
        memberCountInGym = with(parcel) { if (readInt() != 0) readInt() else null },
        status = with(parcel) { if (readInt() != 0) StatusResource.Type.valueOf(readString()!!) else null },
        latitude = with(parcel) { if (readInt() != 0) readDouble() else null },
        longitude = with(parcel) { if (readInt() != 0) readDouble() else null },
        address = parcel.readString(),
        address2 = parcel.readString(),
        city = parcel.readString(),
        postCode = parcel.readString(),
        state = parcel.readString(),
        country = parcel.readString(),
        distanceToClubInMeters = with(parcel) { if (readInt() != 0) readDouble() else null },
        differentiator = parcel.readString(),
        gymBusyness = with(parcel) { if (readInt() != 0) parcelableCreator<GymBusyness>().createFromParcel(this) else null }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans travel as ints, 1 for true and 0 for false, matching the nonzero test in the
        // constructor.
        parcel.writeInt(if (showCloseIcon) 1 else 0)
        parcel.writeInt(if (isMyGym) 1 else 0)
        parcel.writeInt(if (isFullGym) 1 else 0)
        parcel.writeString(afNumber)
        parcel.writeString(name)
        parcel.writeString(phoneNumber)
        parcel.writeString(email)
        // Nullable values are prefixed with a presence flag (0 = null, 1 = present)
        if (memberCountInGym == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(memberCountInGym)
        }
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by constant name and restored with valueOf, so renaming a
            // constant of StatusResource.Type makes reading an older parcel throw
            // IllegalArgumentException.
            parcel.writeString(status.name)
        }
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
        parcel.writeString(address)
        parcel.writeString(address2)
        parcel.writeString(city)
        parcel.writeString(postCode)
        parcel.writeString(state)
        parcel.writeString(country)
        if (distanceToClubInMeters == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(distanceToClubInMeters)
        }
        parcel.writeString(differentiator)
        if (gymBusyness == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // GymBusyness writes itself inline into this same parcel, and the constructor reads it
            // back through its own parcelable creator.
            gymBusyness.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GymDetailsModel> {
        override fun createFromParcel(parcel: Parcel): GymDetailsModel {
            return GymDetailsModel(parcel)
        }

        /**
         * The returned array holds only nulls, so a size of 3 gives three null slots.
         */
        override fun newArray(size: Int): Array<GymDetailsModel?> {
            return arrayOfNulls(size)
        }
    }
}
