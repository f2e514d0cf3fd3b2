/*
 * Gathers a program engine id and name, a training workout id, an AiTrainingWorkout, and the
 * started and completed tracking events into one Parcelable. writeToParcel writes the three plain
 * fields and then has each nested object write itself. ParcelCreator reads them back in exactly
 * that sequence through the nested CREATORs.
 */
package com.quanebex.userapp.modules.oblania

import android.os.Parcel
import android.os.Parcelable
import com.quanebex.userapp.modules.oblania.data.AiTrainingWorkout

data class MeldeTraPlayerDataModel(
    val programEngineId: Int,
    val programEngineName: String,
    val trainingWorkoutId: Int,
    val meldeTraModel: AiTrainingWorkout,
    val workoutStartedTrackingEvent: WorkoutStartedEvent,
    val workoutCompletedTrackingEvent: WorkoutCompletedEvent,
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(programEngineId)
        parcel.writeString(programEngineName)
        parcel.writeInt(trainingWorkoutId)
        // The nested writes carry no length or tag. Each nested creator must consume exactly what
        // its writeToParcel produced, or the event data that follows is misread.
        meldeTraModel.writeToParcel(parcel, flags)
        workoutStartedTrackingEvent.writeToParcel(parcel, flags)
        workoutCompletedTrackingEvent.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator: Parcelable.Creator<MeldeTraPlayerDataModel> {
        override fun createFromParcel(parcel: Parcel): MeldeTraPlayerDataModel {
            // Arguments are evaluated left to right, and that keeps these reads aligned with the
            // write order, so a change to the parameter order changes the read order as well.
            return MeldeTraPlayerDataModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                AiTrainingWorkout.CREATOR.createFromParcel(parcel),
                WorkoutStartedEvent.CREATOR.createFromParcel(parcel),
                WorkoutCompletedEvent.CREATOR.createFromParcel(parcel)
            )

        }

        override fun newArray(size: Int): Array<MeldeTraPlayerDataModel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<MeldeTraPlayerDataModel> = ParcelCreator()
    }
}
