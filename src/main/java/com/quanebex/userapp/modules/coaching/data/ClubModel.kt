/*
 * ClubModel is a parcelable holder of a club's name, phone number and email. It is parceled as
 * three strings, written and read in that same order.
 */
package com.quanebex.userapp.modules.coaching.data

import android.os.Parcel
import android.os.Parcelable

data class ClubModel(
    val name: String,
    val phoneNumber: String,
    val email: String,
) : Parcelable {
    /**
     * The no-argument form fills every field with an empty string, so an instance can exist before
     * real club data arrives.
     */
    constructor() : this(
        name = "",
        phoneNumber = "",
        email = ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(name)
            writeString(phoneNumber)
            writeString(email)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClubModel> {
        override fun createFromParcel(source: Parcel): ClubModel {
            return ClubModel (
                name = source.readString()!!,
                phoneNumber = source.readString()!!,
                email = source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ClubModel?> {
            return arrayOfNulls(size)
        }
    }
}
