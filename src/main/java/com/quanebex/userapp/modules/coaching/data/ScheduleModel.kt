/*
 * ScheduleModel wraps a single Coach. Its parcel layout is exactly the Coach layout, because both
 * writing and reading delegate fully to Coach.
 */
package com.quanebex.userapp.modules.coaching.data

import android.os.Parcel
import android.os.Parcelable

data class ScheduleModel(
    val coach: Coach
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // The coach's fields are written inline with no flag, because coach is non-null.
            coach.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleModel> {
        override fun createFromParcel(source: Parcel): ScheduleModel {
            return ScheduleModel (
                coach = Coach.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<ScheduleModel?> {
            return arrayOfNulls(size)
        }
    }
}
