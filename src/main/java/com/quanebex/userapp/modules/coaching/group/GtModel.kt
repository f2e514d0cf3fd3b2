/*
 * Bundles a club profile and a group-session appointment into one Parcelable. Each part writes its
 * own parcel form in turn, and the CREATOR reads them back in the same order.
 */
package com.quanebex.userapp.modules.coaching.group

import android.os.Parcel
import android.os.Parcelable
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import com.quanebex.userapp.modules.coaching.data.Appointment
import kotlinx.parcelize.parcelableCreator

data class GtModel(
    val clubProfile: ClubProfile,
    val groupSession: Appointment,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The club profile must be written first, because createFromParcel reads it first;
        // changing the order on one side only would make each part read the other's bytes.
        clubProfile.writeToParcel(dest, flags)
        groupSession.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<GtModel> {
        override fun createFromParcel(parcel: Parcel): GtModel {
            // The club profile is read through the kotlinx.parcelize creator, and the appointment
            // is then read through its own CREATOR, matching the write order.
            val clubProfile = parcelableCreator<ClubProfile>().createFromParcel(parcel)
            val groupSession = Appointment.CREATOR.createFromParcel(parcel)
            return GtModel(clubProfile, groupSession)
        }

        override fun newArray(size: Int): Array<GtModel?> {
            return arrayOfNulls(size)
        }
    }
}
