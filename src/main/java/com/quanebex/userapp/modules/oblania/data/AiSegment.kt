/*
 * Parcels a workout segment whose content list, iteration list and set count may each be absent.
 * Every nullable field is preceded by an int flag, 0 for null and 1 for present, which the creator
 * reads before deciding whether to read the value. The segment type travels as its enum name. Read
 * order in AiSegmentCreator mirrors write order in writeToParcel field by field.
 */
package com.quanebex.userapp.modules.oblania.data

import android.os.Parcel
import android.os.Parcelable

data class AiSegment(
    val contents: List<AiContent>?,
    val id: Int,
    val iterations: List<AiIteration>?,
    val segmentType: AiSegmentType,
    val sets: Int?
) : Parcelable {
    class AiSegmentCreator : Parcelable.Creator<AiSegment> {
        override fun createFromParcel(parcel: Parcel): AiSegment {
            // A zero flag means the list was null, which differs from a present but empty list:
            // that one is written as flag 1 and count 0.
            val contentsNotNull = parcel.readInt() != 0

            val contentsList = if (contentsNotNull) {
                val contentsCount = parcel.readInt()
                ArrayList<AiContent>(contentsCount).also {
                    repeat(contentsCount) { _ ->
                        it.add(AiContent.CREATOR.createFromParcel(parcel))
                    }
                }
            } else {
                null
            }

            val id = parcel.readInt()

            val iterationsNotNull = parcel.readInt() != 0

            val iterationsList = if (iterationsNotNull) {
                val iterationsCount = parcel.readInt()
                ArrayList<AiIteration>(iterationsCount).also {
                    repeat(iterationsCount) { _ ->
                        it.add(AiIteration.CREATOR.createFromParcel(parcel))
                    }
                }
            } else {
                null
            }

            // The type name must be present and match a constant, since valueOf throws
            // IllegalArgumentException on an unknown name.
            val type = AiSegmentType.valueOf(parcel.readString()!!)

            val setsNotNull = parcel.readInt() != 0

            val setsInt = if (setsNotNull) {
                parcel.readInt()
            } else
                null

            return AiSegment(contentsList, id, iterationsList, type, setsInt)
        }

        override fun newArray(size: Int): Array<AiSegment?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: contents null, id 4, iterations null, type CIRCUIT and sets 3 are written as 0, 4,
     * 0, "CIRCUIT", 1, 3.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (contents == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(contents.size)
            contents.forEach { it.writeToParcel(dest, flags) }
        }

        dest.writeInt(id)

        if (iterations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(iterations.size)
            iterations.forEach { it.writeToParcel(dest, flags) }
        }

        dest.writeString(segmentType.name)

        if (sets == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sets)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiSegment> = AiSegmentCreator()
    }


}
