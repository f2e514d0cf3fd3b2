/*
 * Holds an optional postal address that can be passed through an Android Parcel, written and read
 * back one field at a time in a fixed order.
 */
package com.quanebex.userapp.modules.api.apiservice

import android.os.Parcel
import android.os.Parcelable

data class AddressResource(
    val address: String?,
    val address2: String?,
    val city: String?,
    val postCode: String?,
    val stateProvince: String?,
    val country: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * These writes must stay in the same order as the reads in the private constructor, because
     * Parcel values carry no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(address2)
        parcel.writeString(city)
        parcel.writeString(postCode)
        parcel.writeString(stateProvince)
        parcel.writeString(country)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AddressResource> = object : Parcelable.Creator<AddressResource> {
            override fun createFromParcel(parcel: Parcel) = AddressResource(parcel)

            override fun newArray(size: Int): Array<AddressResource?> = arrayOfNulls(size)
        }
    }

    /**
     * Used by CREATOR; each null that was written is read back as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )
}
