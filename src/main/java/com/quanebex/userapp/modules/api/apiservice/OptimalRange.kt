/*
 * Holds a pair of float bounds that parcels as two floats, min first. createFromParcel reads them
 * in the same order because Kotlin evaluates the arguments left to right, so swapping them would
 * silently exchange the bounds.
 */
package com.quanebex.userapp.modules.api.apiservice

import android.os.Parcel
import android.os.Parcelable

data class OptimalRange(
    val min: Float,
    val max: Float
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(min)
        parcel.writeFloat(max)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptimalRange> = object : Parcelable.Creator<OptimalRange> {
            override fun createFromParcel(parcel: Parcel) =
                OptimalRange(min = parcel.readFloat(), max = parcel.readFloat())

            override fun newArray(size: Int) = arrayOfNulls<OptimalRange?>(size)
        }
    }
}
