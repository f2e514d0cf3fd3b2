/*
 * Holds an immutable snapshot of a workout player: program and workout ids, the segments with
 * their groups and sets, and the current positions. Sets are looked up across all segments by
 * absoluteIndex. withSetsUpdated returns a new snapshot rather than changing this one.
 */
package app.workout.ui

import com.quanebex.userapp.modules.api.apiservice.CoachDTO
import com.quanebex.userapp.modules.oblania.ExerciseSet
import java.time.OffsetDateTime
import java.time.ZoneOffset

data class MeldeTraPlayerVM(
    val needToUpdateUI: Boolean = true,
    val programEngineId: Int,
    val programEngineName: String,
    val trainingWorkoutId: Int,
    val title: String,
    val requirementsText: List<String>,
    val segments: List<MeldeTraItemState>,
    val currentSegmentPosition: Int,
    val currentExercisePosition: Int,
    val currentSetPosition: Int,
    val currentExerciseIndex: Int,
    val isStartedInternal: Boolean = false,
    val nextExerciseSet: ExerciseSet? = null,
    val moveToUnfinishedExercise: Boolean = false,
    val wasStartedBefore: Boolean = false,
    val startWorkoutTime: OffsetDateTime = OffsetDateTime.now(ZoneOffset.UTC),
    val completedExercises: HashMap<Int, String> = HashMap(),
    val coach: CoachDTO? = null

    ) {
    private class SetIndexComparator : Comparator<ExerciseSet> {
        override fun compare(left: ExerciseSet, right: ExerciseSet): Int {
            return compareValues(left.absoluteIndex, right.absoluteIndex)
        }
    }

    // All sets of every segment, ordered by their absolute index.
    @Synchronized
    fun getExerciseSets(): List<ExerciseSet> {
        // Flattens segment by segment, then group by group; sortedWith is stable, so sets that
        // share an absoluteIndex keep that order.
        val sets = this.segments.flatMap { segment -> segment.groups.flatMap { group -> group.sets } }
        return sets.sortedWith(SetIndexComparator())
    }

    @Synchronized
    fun findExerciseSet(index: Int): ExerciseSet? {
        // Rebuilds and sorts the full list on every call. With no match, including when there are
        // no segments, it returns null; on duplicate indices the first set in flattened order
        // wins.
        val sets = getExerciseSets()
        for (set in sets)
            if (set.absoluteIndex == index)
                return set

        return null
    }

    // Copies the state with the flag applied to every group and to isStartedInternal.
    fun withSetsUpdated(isStartedInternal: Boolean): MeldeTraPlayerVM {
        // copy is shallow: the new snapshot shares the same completedExercises map and keeps
        // startWorkoutTime and every other field not named here.
        val res = this.copy(
            segments = this.segments.map { seg ->
                seg.copy(
                    groups = seg.groups.map { group ->
                        group.copy(
                            isSequence = isStartedInternal
                        )
                    }
                )
            },
            isStartedInternal = isStartedInternal
        )
        return res
    }
}
