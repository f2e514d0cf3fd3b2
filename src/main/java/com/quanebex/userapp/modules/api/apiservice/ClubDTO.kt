/*
 * Holds one club's details, copies them through Android Parcels by hand, and builds a display
 * label from the name, differentiator and address country. writeToParcel writes the five strings,
 * then each nested resource behind a 0/1 presence flag using its own writeToParcel.
 * createFromParcel reads everything back in the same order, using each resource's creator.
 */
package com.quanebex.userapp.modules.api.apiservice

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class ClubDTO(
    val locationNumber: String,
    val name: String,
    val phoneNumber: String?,
    val email: String?,
    val differentiator: String?,
    val address: AddressResource?,
    val coordinates: CoordinateResource?,
    val status: StatusResource?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Japanese clubs show only the differentiator, or the name when it is null or empty; other
     * countries show "Name (differentiator)".
     */
    fun displayName(): String {
        // The country is compared uppercased, so "jp" also matches. With name Central and
        // differentiator North, a JP club shows North and a US club shows Central (North).
        val countryCode = address?.country
        val n = name
        var suffix = differentiator

        return if (countryCode?.uppercase() == "JP" || countryCode?.uppercase() == "JPN") {
            // A null or empty differentiator falls back to the name.
            suffix.takeUnless { it.isNullOrEmpty() } ?: n
        } else {
            // With an empty differentiator the name is shown alone, with no empty brackets.
            if (suffix.isNullOrEmpty()) n else "$n ($suffix)"
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(locationNumber)
        dest.writeString(name)
        dest.writeString(phoneNumber)
        dest.writeString(email)
        dest.writeString(differentiator)

        if (address == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            address.writeToParcel(dest, flags)
        }

        if (coordinates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            coordinates.writeToParcel(dest, flags)
        }

        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            status.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ClubDTO> {

        override fun createFromParcel(source: Parcel): ClubDTO {
            // The first two strings are required, so a null read here throws at the !!.
            val locationNumber = source.readString()!!
            val name = source.readString()!!
            val phone = source.readString()
            val email = source.readString()
            val diff = source.readString()

            val address = if (source.readInt() == 0) null else AddressResource.CREATOR.createFromParcel(source)
            // Coordinates use the Parcelize-generated creator, while address and status use their
            // CREATOR objects; the flag order must match writeToParcel.
            val coords = if (source.readInt() == 0) null else parcelableCreator<CoordinateResource>().createFromParcel(source)
            val status = if (source.readInt() == 0) null else StatusResource.CREATOR.createFromParcel(source)

            return ClubDTO(locationNumber, name, phone, email, diff, address, coords, status

            )
        }

        override fun newArray(size: Int): Array<ClubDTO?> {
            return arrayOfNulls<ClubDTO>(size)
        }
    }
}
