/*
 * Carries a user's membership record, as returned by the membership link calls, and makes it
 * Parcelable so it can be passed in a Bundle or Intent. writeToParcel and the Parcel constructor
 * must handle the same eight fields in the same order. CREATOR hands that constructor to Android.
 */
package com.quanebex.userapp.modules.api.apiservice

import android.os.Parcel
import android.os.Parcelable
import java.time.Instant
import java.time.LocalDate

@SuppressWarnings("LongParameterList")
data class UserMembershipDTO(
    val userId: String,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val dateOfBirth: LocalDate?,
    val phoneNumber: String?,
    val locationId: String?,
    val membershipStartDate: Instant?,
) : Parcelable {
    /**
     * Reads fields in writeToParcel's order. The !! throws if the first string is null, which
     * writeToParcel never writes because userId is non-null. The dates come back through Java
     * serialization as LocalDate and Instant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as LocalDate?,
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Instant?,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeSerializable(dateOfBirth)
        parcel.writeString(phoneNumber)
        parcel.writeString(locationId)
        parcel.writeSerializable(membershipStartDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserMembershipDTO> {
        override fun createFromParcel(parcel: Parcel): UserMembershipDTO {
            return UserMembershipDTO(parcel)
        }

        override fun newArray(size: Int): Array<UserMembershipDTO?> {
            return arrayOfNulls(size)
        }
    }
}
