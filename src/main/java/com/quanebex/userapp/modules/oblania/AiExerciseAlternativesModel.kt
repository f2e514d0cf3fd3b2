/*
 * Bundles a selected ExerciseSet with a list of alternative ExerciseSet values so they can travel
 * through a Parcel. The selected set is written first, then the list as a count followed by each
 * element. The creator reads them back in that same sequence and uses the count to know how many
 * elements to rebuild.
 */
package com.quanebex.userapp.modules.oblania

import android.os.Parcel
import android.os.Parcelable

data class AiExerciseAlternativesModel(
    val selectedSet: ExerciseSet,
    val exerciseSets: List<ExerciseSet>
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        selectedSet.writeToParcel(parcel, flags)
        // The count prefix is what tells the reader when to stop. For an empty list only 0 is
        // written, so the reader builds an empty list.
        parcel.writeInt(exerciseSets.count())
        for (exerciseSet in exerciseSets) {
            exerciseSet.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator: Parcelable.Creator<AiExerciseAlternativesModel> {
        override fun createFromParcel(parcel: Parcel): AiExerciseAlternativesModel {
            val selectedSet = ExerciseSet.CREATOR.createFromParcel(parcel)
            val exerciseSetsSize = parcel.readInt()
            // The list is presized to the count. For example, a count of 3 runs the loop for count
            // 0, 1 and 2 and adds three sets in their original order.
            val exerciseSets = ArrayList<ExerciseSet>(exerciseSetsSize)
            var count = 0
            while (count < exerciseSetsSize) {
                val exerciseSet = ExerciseSet.CREATOR.createFromParcel(parcel)
                exerciseSets.add(exerciseSet)
                count++
            }
            return AiExerciseAlternativesModel(
                selectedSet,
                exerciseSets
            )
        }

        override fun newArray(size: Int): Array<AiExerciseAlternativesModel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<AiExerciseAlternativesModel> = ParcelCreator()
    }
}
