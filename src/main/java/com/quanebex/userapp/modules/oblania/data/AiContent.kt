/*
 * Parcelable record of one workout content entry, pairing target and performed values for
 * difficulty, distance, reps, resistance, rest and time. Parcel data is read by position, so
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order.
 * Each nullable number, Boolean and the nullable enum is preceded by an int presence flag (0
 * absent, 1 present). Nested AiExerciseOptions and ExerciseInt values write and read themselves
 * through their own parcel code.
 */
package com.quanebex.userapp.modules.oblania.data

import android.os.Parcel
import android.os.Parcelable

data class AiContent(
    val contentType: AiTrainingWorkoutContentType?,
    val exerciseOptions: AiExerciseOptions,
    val id: Int,
    val difficultyTarget: Double?,
    val difficultyPerformed: Double?,
    val distanceTarget: Double?,
    val distancePerformed: Double?,
    val notes: String?,
    val repsTarget: Int?,
    val repsPerformed: Int?,
    val resistanceTarget: Double?,
    val resistancePerformed: Double?,
    val resistanceUnits: ResistanceUnits,
    @get:JvmName("getRestTarget") val restTarget: ExerciseInt,
    @get:JvmName("getRestPerformed") val restPerformed: ExerciseInt,
    @get:JvmName("getTimeTarget") val timeTarget: ExerciseInt,
    @get:JvmName("getTimePerformed") val timePerformed: ExerciseInt,
    val completed: Boolean?,
    val side: String?,
) : Parcelable {
    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: a null contentType writes just int 0, while a set one writes 1 followed by its
        // enum name, which the reader resolves with valueOf.
        if (contentType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(contentType.name)
        }
        // The options are embedded inline with no presence flag because the field is non-null.
        exerciseOptions.writeToParcel(dest, flags)
        dest.writeInt(id)
        if (difficultyTarget == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(difficultyTarget)
        }
        if (difficultyPerformed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(difficultyPerformed)
        }
        if (distanceTarget == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(distanceTarget)
        }
        if (distancePerformed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(distancePerformed)
        }
        // Strings need no presence flag because Parcel.writeString records null itself.
        dest.writeString(notes)
        if (repsTarget == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(repsTarget)
        }
        if (repsPerformed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(repsPerformed)
        }
        if (resistanceTarget == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(resistanceTarget)
        }
        if (resistancePerformed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(resistancePerformed)
        }
        // resistanceUnits is non-null, so its name is written unflagged; valueOf throws
        // IllegalArgumentException on read if the stored name matches no constant.
        dest.writeString(resistanceUnits.name)
        restTarget.writeToParcel(dest, flags)
        restPerformed.writeToParcel(dest, flags)
        timeTarget.writeToParcel(dest, flags)
        timePerformed.writeToParcel(dest, flags)
        // The Boolean is stored as a flag and then 1 or 0: false writes 1,0, true writes 1,1 and
        // null writes 0.
        if (completed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (completed) 1 else 0)
        }
        dest.writeString(side)
    }

    companion object CREATOR : Parcelable.Creator<AiContent> {
        /**
         * Constructor arguments are evaluated left to right, so each read lines up with the
         * matching write above; adding a field means editing both methods at the same position.
         */
        override fun createFromParcel(source: Parcel): AiContent= AiContent(
            source.readInt().let { if (it != 0) AiTrainingWorkoutContentType.valueOf(source.readString()!!) else null },
            AiExerciseOptions.CREATOR.createFromParcel(source),
            source.readInt(),
            source.readInt().let { if (it != 0) source.readDouble() else null },
            source.readInt().let { if (it != 0) source.readDouble() else null },
            source.readInt().let { if (it != 0) source.readDouble() else null },
            source.readInt().let { if (it != 0) source.readDouble() else null },
            source.readString(),
            source.readInt().let { if (it != 0) source.readInt() else null },
            source.readInt().let { if (it != 0) source.readInt() else null },
            source.readInt().let { if (it != 0) source.readDouble() else null },
            source.readInt().let { if (it != 0) source.readDouble() else null },
            ResistanceUnits.valueOf(source.readString()!!),
            ExerciseInt.CREATOR.createFromParcel(source),
            ExerciseInt.CREATOR.createFromParcel(source),
            ExerciseInt.CREATOR.createFromParcel(source),
            ExerciseInt.CREATOR.createFromParcel(source),
            source.readInt().let { if (it != 0) source.readInt() != 0 else null },
            source.readString(),
        )

        /**
         * Array factory that Parcel uses when it reads typed arrays of this class.
         */
        override fun newArray(size: Int): Array<AiContent?> = arrayOfNulls(size)
    }
}
