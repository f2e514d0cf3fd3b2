/*
 * Pairs a skipped count with an AiCompleteWorkoutModel for passing through a Parcel. The integer
 * is written first, then the nested model's own writeToParcel and CREATOR handle the rest, so this
 * class depends on that model's field order.
 */
package com.quanebex.userapp.modules.oblania

import android.os.Parcel
import android.os.Parcelable

data class AiPerformedWorkoutRevisitModel(
    val skippedCount: Int,
    val aiCompleteWorkoutModel: AiCompleteWorkoutModel
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(skippedCount)
        aiCompleteWorkoutModel.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator: Parcelable.Creator<AiPerformedWorkoutRevisitModel> {
        override fun createFromParcel(parcel: Parcel): AiPerformedWorkoutRevisitModel {
            // Kotlin evaluates arguments left to right, so readInt consumes skippedCount before
            // the nested creator reads its fields, which matches the write order.
            return AiPerformedWorkoutRevisitModel(
                parcel.readInt(),
                AiCompleteWorkoutModel.CREATOR.createFromParcel(parcel),
            )

        }

        override fun newArray(size: Int): Array<AiPerformedWorkoutRevisitModel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<AiPerformedWorkoutRevisitModel> = ParcelCreator()
    }
}
