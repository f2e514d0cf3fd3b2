/*
 * ExerciseSet holds one exercise set as an Android Parcelable: its position indices, its
 * AiContent, its skip flag and State, the measured time, and whether and how long each side was
 * performed. writeToParcel writes the fields one by one, and CREATOR.createFromParcel reads them
 * back in exactly the same order. Any field added, removed or moved must change both methods the
 * same way. Otherwise every later read picks up the wrong bytes. AiContent and ExerciseInt handle
 * their own bytes through their own writeToParcel and CREATOR.
 */
package com.quanebex.userapp.modules.oblania

import android.os.Parcel
import android.os.Parcelable

import com.quanebex.userapp.modules.oblania.data.AiContent
import com.quanebex.userapp.modules.oblania.data.ExerciseInt

data class ExerciseSet(
    val absoluteIndex: Int,
    val segmentIndex: Int,
    val setPosition: Int,
    val columnPosition: Int,
    val iterationId: Int,
    val content: AiContent,
    val isSkipped: Boolean,
    val state: State,
    @get:JvmName("getTimeMeasured") val timeMeasured: ExerciseInt,
    val isRightSidePerformed: Boolean?,
    val isLeftSidePerformed: Boolean?,
    val rightSideTimePerformed: ExerciseInt,
    val rightSideRestPerformed: ExerciseInt,
    val showExpandedCoachNote: Boolean,
    val coachPhotoUrl: String?,
    val forceToUpdateUI: Boolean
) : Parcelable {

    /**
     * The parcel stores a State by its constant name, not by its position. Reordering the
     * constants is harmless, but renaming one makes valueOf throw IllegalArgumentException for
     * data written under the old name.
     */
    enum class State {
        COMMON,
        REST,
        ACTIVE,
        WORK,
        PAUSE_WORK
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExerciseSet> = object : Parcelable.Creator<ExerciseSet> {
            // Each read must mirror the write order in writeToParcel.
            override fun createFromParcel(parcel: Parcel): ExerciseSet {
                return ExerciseSet(
                    absoluteIndex = parcel.readInt(),
                    segmentIndex = parcel.readInt(),
                    setPosition = parcel.readInt(),
                    columnPosition = parcel.readInt(),
                    iterationId = parcel.readInt(),
                    content = AiContent.CREATOR.createFromParcel(parcel),
                    isSkipped = parcel.readInt() != 0,
                    state = State.valueOf(parcel.readString()!!),
                    timeMeasured = ExerciseInt.CREATOR.createFromParcel(parcel),
                    isRightSidePerformed = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    isLeftSidePerformed = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    rightSideTimePerformed = ExerciseInt.CREATOR.createFromParcel(parcel),
                    rightSideRestPerformed = ExerciseInt.CREATOR.createFromParcel(parcel),
                    showExpandedCoachNote = parcel.readInt() != 0,
                    coachPhotoUrl = parcel.readString(),
                    forceToUpdateUI = parcel.readInt() != 0
                )
            }

            // The array holds nulls until the framework fills it.
            override fun newArray(size: Int): Array<ExerciseSet?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(absoluteIndex)
        parcel.writeInt(segmentIndex)
        parcel.writeInt(setPosition)
        parcel.writeInt(columnPosition)
        parcel.writeInt(iterationId)
        content.writeToParcel(parcel, flags)
        // Booleans go out as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (isSkipped) 1 else 0)
        parcel.writeString(state.name)
        timeMeasured.writeToParcel(parcel, flags)
        val rightSidePerformed = isRightSidePerformed
        // A null writes a single 0. A value writes 1 and then its bit, so true becomes 1,1 and
        // false becomes 1,0, which lets the reader tell null apart from false.
        if (rightSidePerformed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (rightSidePerformed) 1 else 0)
        }
        val leftSidePerformed = isLeftSidePerformed
        if (leftSidePerformed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (leftSidePerformed) 1 else 0)
        }
        rightSideTimePerformed.writeToParcel(parcel, flags)
        rightSideRestPerformed.writeToParcel(parcel, flags)
        parcel.writeInt(if (showExpandedCoachNote) 1 else 0)
        // Parcel.writeString accepts null and readString gives null back, so no presence flag is
        // needed for this nullable String.
        parcel.writeString(coachPhotoUrl)
        parcel.writeInt(if (forceToUpdateUI) 1 else 0)
    }
}
