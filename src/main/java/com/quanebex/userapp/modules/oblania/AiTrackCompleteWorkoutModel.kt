/*
 * Holds a tracked workout's id, title, start time and a map from integer keys to strings, and
 * moves it through a Parcel. The start time is stored as a Serializable. The map is flattened to a
 * count followed by key/value pairs, and createFromParcel reads that sequence back into a new
 * HashMap.
 */
package com.quanebex.userapp.modules.oblania

import android.os.Parcel
import android.os.Parcelable
import java.time.OffsetDateTime
import java.util.HashMap

data class AiTrackCompleteWorkoutModel(
    val trainingWorkoutId: Int,
    val title: String,
    val startTime: OffsetDateTime,
    val completedExercises: HashMap<Int, String>
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(trainingWorkoutId)
        parcel.writeString(title)
        // OffsetDateTime is Serializable, so it is stored whole. The reader casts it back, and a
        // null or a different type at that position would throw at the cast.
        parcel.writeSerializable(startTime)
        parcel.writeInt(completedExercises.count())
        // HashMap iteration order is unspecified, but each key is written beside its value, so the
        // rebuilt map holds the same entries.
        for ((key, value) in completedExercises) {
            parcel.writeInt(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator: Parcelable.Creator<AiTrackCompleteWorkoutModel> {
        override fun createFromParcel(parcel: Parcel): AiTrackCompleteWorkoutModel {
            val trainingWorkoutId = parcel.readInt()
            val title = parcel.readString()!!
            val startTime = parcel.readSerializable() as OffsetDateTime
            val completedExercisesSize = parcel.readInt()
            val completedExercises = HashMap<Int, String>(completedExercisesSize)
            var count = 0
            while (count < completedExercisesSize) {
                val key = parcel.readInt()
                val value = parcel.readString()!!
                // Keys come from a map, so they are distinct. For example, a count of 2 followed
                // by (4, "a") and (7, "b") yields a two-entry map.
                completedExercises[key] = value
                count++
            }
            return AiTrackCompleteWorkoutModel(
                trainingWorkoutId,
                title,
                startTime,
                completedExercises
            )
        }

        override fun newArray(size: Int): Array<AiTrackCompleteWorkoutModel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<AiTrackCompleteWorkoutModel> = ParcelCreator()
    }
}
