/*
 * A Parcelable carrier for three player flags; each flag is written to and read from a parcel as
 * an int, 1 for true and 0 for false.
 */
package com.quanebex.userapp.modules.oblania

import android.os.Parcel
import android.os.Parcelable

data class MeldeTraPlayerModel(val moveToUnfinishedExercise: Boolean,val isStarted: Boolean,val shouldStart : Boolean) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MeldeTraPlayerModel> = object : Parcelable.Creator<MeldeTraPlayerModel> {
            // Reads must follow the order used by writeToParcel: moveToUnfinishedExercise, then
            // isStarted, then shouldStart. Any nonzero int reads back as true.
            override fun createFromParcel(parcel: Parcel): MeldeTraPlayerModel = MeldeTraPlayerModel(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<MeldeTraPlayerModel>(size)

        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // takeIf gives null for false, so the elvis turns false into 0, and the let turns true
            // into 1.
            writeInt(moveToUnfinishedExercise.takeIf { it }?.let { 1 } ?: 0)
            writeInt(isStarted.takeIf { it }?.let { 1 } ?: 0)
            writeInt(shouldStart.takeIf { it }?.let { 1 } ?: 0)
        }
    }
}
