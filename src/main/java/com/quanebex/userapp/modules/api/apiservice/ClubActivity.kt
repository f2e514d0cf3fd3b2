/*
 * Carries a club's member count from an API response and parcels it as a single Int, which
 * createFromParcel reads back.
 */
package com.quanebex.userapp.modules.api.apiservice

import android.os.Parcel
import android.os.Parcelable

/**
 * Club activity in response object
 */
data class ClubActivity(

    /**
     * Member count
     */
    val memberCount: Int): Parcelable{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClubActivity> =
            object : Parcelable.Creator<ClubActivity> {
                override fun createFromParcel(source: Parcel) =
                    ClubActivity(
                        memberCount = source.readInt()
                    )

                override fun newArray(size: Int) = arrayOfNulls<ClubActivity>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // memberCount is the only value written, so createFromParcel reads exactly one Int.
        dest.writeInt(memberCount)
    }
}
