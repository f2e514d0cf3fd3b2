/*
 * Groups the prescribed exercise with optional regression, progression and performed variants, and
 * reports which difficulty applies. The parcel layout writes prescribed with no flag, then each
 * optional exercise as an int flag followed by its data when present. createFromParcel reads back
 * in that same order.
 */
package com.quanebex.userapp.modules.oblania.data

import android.os.Parcel
import android.os.Parcelable

data class AiExerciseOptions(
    val prescribed: AiExercise,
    val regression: AiExercise?,
    val progression: AiExercise?,
    val performedExercise: AiExercise?,
) : Parcelable {
    /**
     * Returns [prescribed] by default. If [performedExercise] is not null, it will be returned instead.
     */
    fun selectExercise() = performedExercise ?: prescribed

    /**
     * Worked out on each access from the performed exercise's optionType if one was recorded, else
     * the prescribed one's; for example, a performed PROGRESSION gives PROGRESSION.
     */
    val difficultyLevel: AiExerciseOptionType get() = selectExercise().optionType

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        prescribed.writeToParcel(dest, flags)
        // A null option writes only 0, so the reader moves straight on to the next flag.
        if (regression == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            regression.writeToParcel(dest, flags)
        }
        if (progression == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            progression.writeToParcel(dest, flags)
        }
        if (performedExercise == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            performedExercise.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AiExerciseOptions> {
        override fun createFromParcel(source: Parcel): AiExerciseOptions = AiExerciseOptions(
            AiExercise.CREATOR.createFromParcel(source),
            source.readInt().let { if (it != 0) AiExercise.CREATOR.createFromParcel(source) else null },
            source.readInt().let { if (it != 0) AiExercise.CREATOR.createFromParcel(source) else null },
            source.readInt().let { if (it != 0) AiExercise.CREATOR.createFromParcel(source) else null },
        )

        override fun newArray(size: Int): Array<AiExerciseOptions?> = arrayOfNulls(size)
    }
}
