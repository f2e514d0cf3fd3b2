package com.quanebex.userapp.modules.coaching

import android.os.Parcel
import android.os.Parcelable

/**
 * Defines which services are offered in any given club. Each value represents whether or
 * not this club is currently offering a particular service. Default is false.
 * [smallGroupTrainingOffered] defines whether or not small group training is offered.
 * [personalTrainingOffered] defines whether or not personal training is offered.
 * [fitnessConsultationOffered] defines whether or not fitness consultations lessons are offered.
 * [groupTrainingOffered] defines whether or not group training lessons are offered.
 * [canTrialMembersScheduleServices] defines whether trial members can schedule services or not.
 * */
internal data class ClubSettings(
    val smallGroupTrainingOffered: Boolean = false,
    val personalTrainingOffered: Boolean = false,
    val groupTrainingOffered: Boolean = false,
    val fitnessConsultationOffered: Boolean = false,
    val canTrialMembersScheduleServices: Boolean = false
) : Parcelable {

    /**
     * Booleans are written as ints, 1 for true and 0 for false, so the parcel holds five ints in
     * this fixed field order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (smallGroupTrainingOffered) 1 else 0)
        parcel.writeInt(if (personalTrainingOffered) 1 else 0)
        parcel.writeInt(if (groupTrainingOffered) 1 else 0)
        parcel.writeInt(if (fitnessConsultationOffered) 1 else 0)
        parcel.writeInt(if (canTrialMembersScheduleServices) 1 else 0)
    }


    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The reader must consume the five ints in the same order writeToParcel wrote them; reordering
     * either side silently swaps flags. Any nonzero int reads back as true.
     */
    internal companion object CREATOR : Parcelable.Creator<ClubSettings> {
        override fun createFromParcel(parcel: Parcel): ClubSettings {
            return ClubSettings(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        /**
         * Slots start null and are filled by the framework when an array of settings is
         * unparcelled.
         */
        override fun newArray(size: Int): Array<ClubSettings?> {
            return arrayOfNulls(size)
        }
    }


}
