/*
 * Wraps one ClubProfile and parcels it by writing the profile's fields directly, without a class
 * header. Reading relies on parcelableCreator to obtain ClubProfile's creator, so the nested write
 * and read must stay paired.
 */
package com.quanebex.userapp.modules.api.apiservice

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class MyClubResponse(val clubProfile: ClubProfile) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        clubProfile.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyClubResponse> =
            object : Parcelable.Creator<MyClubResponse> {
                override fun createFromParcel(parcel: Parcel) =
                    MyClubResponse(parcelableCreator<ClubProfile>().createFromParcel(parcel))

                override fun newArray(size: Int) = arrayOfNulls<MyClubResponse?>(size)
            }
    }
}
