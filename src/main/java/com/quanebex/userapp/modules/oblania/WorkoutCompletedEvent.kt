/*
 * WorkoutCompletedEvent carries the details of a finished workout as an Android Parcelable: its
 * descriptive strings, tags, completed time, optional program id, heart rate and calories.
 * writeToParcel and CREATOR.createFromParcel must list the same fields in the same order. The
 * nullable programId is sent as a presence int and, only when it is set, a second int. The
 * non-null String fields are read with !!, so a parcel that holds null in one of those places
 * throws NullPointerException.
 */
package com.quanebex.userapp.modules.oblania

import android.os.Parcel
import android.os.Parcelable

data class WorkoutCompletedEvent(
    val workoutName: String,
    val workoutId: Int,
    val workoutType: String,
    val workoutBodyPart: String,
    val workoutEquipment: String,
    val workoutLocation: String,
    val workoutDuration: String,
    val workoutIntensity: String,
    val workoutPublisher: String,
    val workoutTags: List<String>,
    val completedSeconds: Int,
    val completedMinutes: Int,
    val programId: Int?,
    val programName: String,
    val averageHeartRate: Int,
    val caloriesBurned: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkoutCompletedEvent> =
            object : Parcelable.Creator<WorkoutCompletedEvent> {
                // The reads follow writeToParcel field by field, and the tag list and programId
                // take the forms their writer gives them.
                override fun createFromParcel(parcel: Parcel): WorkoutCompletedEvent {
                    return WorkoutCompletedEvent(
                        workoutName = parcel.readString()!!,
                        workoutId = parcel.readInt(),
                        workoutType = parcel.readString()!!,
                        workoutBodyPart = parcel.readString()!!,
                        workoutEquipment = parcel.readString()!!,
                        workoutLocation = parcel.readString()!!,
                        workoutDuration = parcel.readString()!!,
                        workoutIntensity = parcel.readString()!!,
                        workoutPublisher = parcel.readString()!!,
                        workoutTags = parcel.createStringArrayList()!!,
                        completedSeconds = parcel.readInt(),
                        completedMinutes = parcel.readInt(),
                        programId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        programName = parcel.readString()!!,
                        averageHeartRate = parcel.readInt(),
                        caloriesBurned = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<WorkoutCompletedEvent?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Non-null Strings are written with no flag, which relies on each reader using readString
        // with !!.
        dest.writeString(workoutName)
        dest.writeInt(workoutId)
        dest.writeString(workoutType)
        dest.writeString(workoutBodyPart)
        dest.writeString(workoutEquipment)
        dest.writeString(workoutLocation)
        dest.writeString(workoutDuration)
        dest.writeString(workoutIntensity)
        dest.writeString(workoutPublisher)
        dest.writeStringList(workoutTags)
        dest.writeInt(completedSeconds)
        dest.writeInt(completedMinutes)
        // programId is a val, so the null check smart-casts it to Int for the writeInt below.
        if (programId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(programId)
        }
        dest.writeString(programName)
        // averageHeartRate and caloriesBurned are the last two ints, and the reader takes them in
        // this same order.
        dest.writeInt(averageHeartRate)
        dest.writeInt(caloriesBurned)
    }
}
