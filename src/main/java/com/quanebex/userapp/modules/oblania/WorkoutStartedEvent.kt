/*
 * WorkoutStartedEvent carries the details of a workout being started as an Android Parcelable: its
 * descriptive strings and tags, the assignment and program ids, the video and started flags, the
 * optional task and stream ids, and a source string. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order. Each of the four
 * nullable Int fields, workoutId, programId, taskId and streamId, is sent as a presence int
 * followed, only when set, by the value int. Its reader checks that flag before reading the value.
 */
package com.quanebex.userapp.modules.oblania

import android.os.Parcel
import android.os.Parcelable

data class WorkoutStartedEvent(
    val workoutName: String,
    val workoutId: Int?,
    val workoutType: String,
    val workoutBodyPart: String,
    val workoutEquipment: String,
    val workoutLocation: String,
    val workoutDuration: String,
    val workoutIntensity: String,
    val workoutPublisher: String,
    val workoutTags: List<String>,
    val programId: Int?,
    val programName: String,
    val assignmentId: Int,
    val hasVideo: Boolean,
    val isStarted: Boolean,
    val taskId: Int?,
    val streamId: Int?,
    val workoutSource: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkoutStartedEvent> =
            object : Parcelable.Creator<WorkoutStartedEvent> {
                // Each read matches the write order, so the four nullable ids must be flag-checked
                // at exactly the points where writeToParcel emits them.
                override fun createFromParcel(parcel: Parcel): WorkoutStartedEvent {
                    return WorkoutStartedEvent(
                        workoutName = parcel.readString()!!,
                        workoutId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        workoutType = parcel.readString()!!,
                        workoutBodyPart = parcel.readString()!!,
                        workoutEquipment = parcel.readString()!!,
                        workoutLocation = parcel.readString()!!,
                        workoutDuration = parcel.readString()!!,
                        workoutIntensity = parcel.readString()!!,
                        workoutPublisher = parcel.readString()!!,
                        workoutTags = parcel.createStringArrayList()!!,
                        programId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        programName = parcel.readString()!!,
                        assignmentId = parcel.readInt(),
                        hasVideo = parcel.readInt() != 0,
                        isStarted = parcel.readInt() != 0,
                        taskId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        streamId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        workoutSource = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<WorkoutStartedEvent?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(workoutName)
        // Each nullable id writes 0 alone for null, or 1 followed by the id. The smart cast on
        // these val fields lets writeInt take them as Int.
        if (workoutId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(workoutId)
        }
        dest.writeString(workoutType)
        dest.writeString(workoutBodyPart)
        dest.writeString(workoutEquipment)
        dest.writeString(workoutLocation)
        dest.writeString(workoutDuration)
        dest.writeString(workoutIntensity)
        dest.writeString(workoutPublisher)
        dest.writeStringList(workoutTags)
        if (programId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(programId)
        }
        dest.writeString(programName)
        dest.writeInt(assignmentId)
        dest.writeInt(if (hasVideo) 1 else 0)
        dest.writeInt(if (isStarted) 1 else 0)
        // taskId goes before streamId, and the reader relies on that order.
        if (taskId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(taskId)
        }
        if (streamId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(streamId)
        }
        // workoutSource is the final String, and the reader takes it last with !!, so it must not
        // be null.
        dest.writeString(workoutSource)
    }
}
