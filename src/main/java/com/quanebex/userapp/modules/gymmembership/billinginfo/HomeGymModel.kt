/*
 * Carries a nullable phone number and email across Parcel boundaries. writeToParcel writes the
 * phone first and then the email, and CREATOR reads two strings back in that same order. Both
 * sides must change together, or the two fields would swap.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HomeGymModel(
        val phoneNumber: String?,
        val email: String?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(phoneNumber)
        out.writeString(email)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeGymModel> {
            override fun createFromParcel(`in`: Parcel) = HomeGymModel(`in`.readString(), `in`.readString())
            override fun newArray(size: Int) = arrayOfNulls<HomeGymModel>(size)
        }
    }
}
