/*
 * Carries a coach, an optional time, a coaching service and a deeplink flag between screens
 * through hand-written Parcelable code. writeToParcel and createFromParcel must keep the same
 * field order: coach, time, service name, then the flag as 1 or 0.
 */
package com.quanebex.userapp.modules.coaching.bio

import android.os.Parcel
import android.os.Parcelable
import com.quanebex.userapp.modules.coaching.data.Coach
import com.quanebex.userapp.modules.coaching.data.CoachingService
import java.time.OffsetDateTime

data class CoachDetailsModel(
    val coach: Coach,
    val time: OffsetDateTime? = null,
    val service: CoachingService,
    val fromDeeplink: Boolean = false
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        coach.writeToParcel(parcel, flags)
        parcel.writeSerializable(time)
        // The service is stored by its enum name and read back with valueOf, so renaming a
        // constant makes older parcels fail to restore.
        parcel.writeString(service.name)
        parcel.writeInt(if (fromDeeplink) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CoachDetailsModel> {
        override fun createFromParcel(parcel: Parcel) = CoachDetailsModel(
            (Coach.CREATOR.createFromParcel(parcel)),
            parcel.readSerializable() as OffsetDateTime?,
            CoachingService.valueOf(parcel.readString()!!),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<CoachDetailsModel?> = arrayOfNulls(size)
    }
}
