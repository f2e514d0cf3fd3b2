/*
 * Moves a full training workout through an Android Parcel, with its segments, tags, difficulty and
 * length figures, user ids, tag ids and an optional translation. writeToParcel emits fields in
 * declaration order and nests each segment and tag through their own writeToParcel.
 * AiTrainingWorkoutCreator reads them back in that identical order before calling the constructor.
 * Nullable numbers, lists, the category and the translation are each guarded by an int flag, 0 for
 * null and 1 for present, while nullable strings rely on Parcel's own null handling. Any added,
 * removed or reordered field has to change in both methods at once, or every later read goes out
 * of step.
 */
package com.quanebex.userapp.modules.oblania.data

import android.os.Parcel
import android.os.Parcelable

data class AiTrainingWorkout(
    val description: String?,
    val id: Int,
    val name: String?,
    val segments: List<AiSegment>?,
    val tags: List<AiTag>?,
    val trainingWorkoutCategory: AiTrainingWorkoutCategory?,
    val difficultyEstimated: Double?,
    val difficultyTarget: Double?,
    val workoutLengthEstimated: Int?,
    val workoutLengthTarget: Int?,
    val categoryId: Int,
    val clientUserId: Int?,
    val difficultyPerformed: Double?,
    val goal: String?,
    val ownerUserId: Int?,
    val tagIds: List<Int>?,
    val translation: AiTranslation?,
    val version: Int,
    val workoutLengthPerformed: Int?
) : Parcelable {
    class AiTrainingWorkoutCreator : Parcelable.Creator<AiTrainingWorkout> {
        /**
         * Each read consumes the next value at the parcel's current position, so this sequence is
         * the wire format: a wrong read type or order shifts every field after it.
         */
        override fun createFromParcel(parcel: Parcel): AiTrainingWorkout {
            val description = parcel.readString()
            val id = parcel.readInt()
            val name = parcel.readString()

            // The flag int comes before the count. A zero flag leaves the list null, while a
            // present empty list arrives as flag 1 and count 0 and becomes an empty ArrayList.
            val segmentsNotNull = parcel.readInt() != 0
            var segmentsList: MutableList<AiSegment>? = null

            if (segmentsNotNull) {
                val segmentsCount = parcel.readInt()
                // Segments are rebuilt through AiSegment's creator, which itself reads nested
                // contents and iterations, so this loop consumes the whole subtree of each
                // segment.
                segmentsList = ArrayList<AiSegment>(segmentsCount).also {
                    repeat(segmentsCount) { _ ->
                        it.add(AiSegment.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            val tagsNotNull = parcel.readInt() != 0
            var tagsList: MutableList<AiTag>? = null

            if (tagsNotNull) {
                val tagsCount = parcel.readInt()
                tagsList = ArrayList<AiTag>(tagsCount).also {
                    repeat(tagsCount) { _ ->
                        it.add(AiTag.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            val categoryNotNull = parcel.readInt() != 0
            var category: AiTrainingWorkoutCategory? = null
            // The category is stored as its constant name, and valueOf throws
            // IllegalArgumentException if the name matches no AiTrainingWorkoutCategory constant.
            if (categoryNotNull) {
                category = AiTrainingWorkoutCategory.valueOf(parcel.readString()!!)
            }

            // Doubles are flagged like the ints: with flag 1 the value follows and is read, and
            // with flag 0 no value follows for this field.
            val difficultyEstimatedNotNull =
                parcel.readInt() != 0
            var difficultyEstimated: Double? = null
            if (difficultyEstimatedNotNull) {
                difficultyEstimated = parcel.readDouble()
            }

            val difficultyTargetNotNull =
                parcel.readInt() != 0
            var difficultyTarget: Double? = null
            if (difficultyTargetNotNull) {
                difficultyTarget = parcel.readDouble()
            }

            val workoutLengthEstimatedNotNull =
                parcel.readInt() != 0

            val workoutLengthEstimated =
                if (workoutLengthEstimatedNotNull) parcel.readInt() else null

            val workoutLengthTargetNotNull =
                parcel.readInt() != 0

            val workoutLengthTarget =
                if (workoutLengthTargetNotNull) parcel.readInt() else null

            // categoryId and version are non-null ints written with no flag, so they are read
            // directly.
            val categoryId = parcel.readInt()

            val clientUserIdNotNull =
                parcel.readInt() != 0

            val clientUserId =
                if (clientUserIdNotNull) parcel.readInt() else null

            val difficultyPerformedNotNull =
                parcel.readInt() != 0

            val difficultyPerformed =
                if (difficultyPerformedNotNull) parcel.readDouble() else null

            // goal, like description and name, is written with writeString, which carries null
            // itself, so it needs no separate flag.
            val goal = parcel.readString()

            val ownerUserIdNotNull =
                parcel.readInt() != 0

            val ownerUserId =
                if (ownerUserIdNotNull) parcel.readInt() else null

            val tagIdsNotNull =
                parcel.readInt() != 0

            val tagIds =
                if (tagIdsNotNull) {
                    // Tag ids are plain ints written one after another after their count, so [5,
                    // 9] is written as 1, 2, 5, 9.
                    val tagIdsCount = parcel.readInt()
                    ArrayList<Int>(tagIdsCount).also {
                        repeat(tagIdsCount) { _ ->
                            it.add(parcel.readInt())
                        }
                    }
                } else null

            val translationNotNull =
                parcel.readInt() != 0

            var translation: AiTranslation? = null

            if (translationNotNull) {
                // The translation's creator reads its own fields from here, and its reads must
                // match its writes, or version and workoutLengthPerformed below come out wrong.
                translation = AiTranslation.CREATOR.createFromParcel(parcel)
            }

            val version = parcel.readInt()

            val workoutLengthPerformedNotNull =
                parcel.readInt() != 0

            val workoutLengthPerformed =
                if (workoutLengthPerformedNotNull) parcel.readInt() else null

            // Arguments are passed by position, so they must follow the constructor's parameter
            // order as well as the read order.
            return AiTrainingWorkout(
                description,
                id,
                name,
                segmentsList,
                tagsList,
                category,
                difficultyEstimated,
                difficultyTarget,
                workoutLengthEstimated,
                workoutLengthTarget,
                categoryId,
                clientUserId,
                difficultyPerformed,
                goal,
                ownerUserId,
                tagIds,
                translation,
                version,
                workoutLengthPerformed
            )

        }

        override fun newArray(size: Int): Array<AiTrainingWorkout?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example of the first values written: description "Legs", id 12, name null, segments empty
     * and tags null give "Legs", 12, a null string, 1, 0, 0, then the category flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeInt(id)
        dest.writeString(name)

        if (segments == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(segments.size)
            segments.forEach { it.writeToParcel(dest, flags) }
        }

        if (tags == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tags.size)
            tags.forEach { it.writeToParcel(dest, flags) }
        }

        if (trainingWorkoutCategory == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(trainingWorkoutCategory.name)
        }

        if (difficultyEstimated == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(difficultyEstimated)
        }

        if (difficultyTarget == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(difficultyTarget)
        }

        if (workoutLengthEstimated == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(workoutLengthEstimated)
        }

        if (workoutLengthTarget == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(workoutLengthTarget)
        }

        dest.writeInt(categoryId)

        if (clientUserId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(clientUserId)
        }

        if (difficultyPerformed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(difficultyPerformed)
        }

        dest.writeString(goal)

        if (ownerUserId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ownerUserId)
        }

        if (tagIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tagIds.size)
            // Each id is written as a raw int with no per-element flag, since the element type Int
            // is non-nullable.
            tagIds.forEach { dest.writeInt(it) }
        }

        if (translation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            translation.writeToParcel(dest, flags)
        }

        dest.writeInt(version)

        if (workoutLengthPerformed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(workoutLengthPerformed)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiTrainingWorkout> = AiTrainingWorkoutCreator()
    }

}
