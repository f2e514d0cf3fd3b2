/*
 * Moves a list of exercise sets through a Parcel by hand. writeToParcel writes the count and then
 * each set in order. ModelCreator reads the count and rebuilds that many sets with
 * ExerciseSet.CREATOR, so both sides must keep the same order.
 */
package com.quanebex.userapp.modules.oblania.sets

import android.os.Parcel
import android.os.Parcelable
import com.quanebex.userapp.modules.oblania.ExerciseSet

data class MeldeTraEditModel(
    val exerciseSetsList: List<ExerciseSet>,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MeldeTraEditModel> = ModelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count must come first, because createFromParcel reads it to know how many sets
        // follow.
        dest.writeInt(exerciseSetsList.size)
        exerciseSetsList.forEach { it.writeToParcel(dest, flags) }
    }

    class ModelCreator : Parcelable.Creator<MeldeTraEditModel> {
        override fun createFromParcel(source: Parcel): MeldeTraEditModel {
            val size: Int = source.readInt()
            val exerciseSetsList = ArrayList<ExerciseSet>(size).apply {
                repeat(size) {
                    add(ExerciseSet.CREATOR.createFromParcel(source))
                }
            }
            return MeldeTraEditModel(exerciseSetsList = exerciseSetsList)
        }

        override fun newArray(size: Int): Array<MeldeTraEditModel?> {
            return arrayOfNulls(size)
        }
    }
}
