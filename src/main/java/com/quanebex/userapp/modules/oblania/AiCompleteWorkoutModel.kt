/*
 * Carries a program engine id, an optional AiTrainingWorkout and a user name through an Android
 * Parcel. writeToParcel and ParcelCreator must handle the fields in the same order, because a
 * Parcel holds no field names. If the read order drifted from the write order, later fields would
 * be read from the wrong position.
 */
package com.quanebex.userapp.modules.oblania

import android.os.Parcel
import android.os.Parcelable
import com.quanebex.userapp.modules.oblania.data.AiTrainingWorkout

data class AiCompleteWorkoutModel(
    val programEngineId: Int,
    val meldeTraModel: AiTrainingWorkout?,
    val userName: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(programEngineId)
        // Presence flag: 0 when there is no workout, 1 followed by the workout otherwise
        if (meldeTraModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            meldeTraModel.writeToParcel(parcel, flags)
        }
        // userName comes after the nested workout data, so the reader reaches it only after the
        // workout's own creator has consumed exactly the data its writer produced.
        parcel.writeString(userName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator: Parcelable.Creator<AiCompleteWorkoutModel> {
        override fun createFromParcel(parcel: Parcel): AiCompleteWorkoutModel {
            // The middle argument reads the presence flag first and calls the workout creator only
            // when the flag is non-zero, which mirrors the branch in writeToParcel.
            return AiCompleteWorkoutModel(
                parcel.readInt(),
                if (parcel.readInt() == 0) null
                    else AiTrainingWorkout.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AiCompleteWorkoutModel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<AiCompleteWorkoutModel> = ParcelCreator()
    }
}
