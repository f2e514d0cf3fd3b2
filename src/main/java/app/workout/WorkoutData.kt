/*
 * Holds a workout and its exercises, and returns an updated copy when one set's state changes,
 * leaving the original instance unchanged.
 */
package app.workout

import com.norvorio.coresdk.data.repository.UnrecoverableErrorException

data class WorkoutData(
    val id: Long,
    val taskId: Long,
    val name: String,
    val description: String,
    val notes: String,
    val thumbnail: String,
    val mediaModeEnabled: Boolean,
    val autoAdvance: Boolean,
    val poster: String,
    val coach: WorkoutCoach,
    val intensityType: IntensityType,
    val exerciseData: List<ExerciseData>,
    val workoutType: WorkoutType2,
    val appliedMets: Int,
    val completedSeconds: Int
) {
    /**
     * Finds the first exercise holding a set with setId and rebuilds only that exercise's set
     * list; an unknown id throws instead of returning the workout unchanged.
     */
    fun replaceSet(setId: String, newState: SetState): WorkoutData {
        val exerciseIndex = exerciseData.indexOfFirst { exercise ->
            exercise.sets.any { set -> set.id == setId }
        }

        if (exerciseIndex == -1)
            throw UnrecoverableErrorException()

        val updatedExerciseData = exerciseData.toMutableList()

        // Sets sharing setId within this exercise all get newState, while a match in a later
        // exercise stays as it was.
        updatedExerciseData[exerciseIndex] = updatedExerciseData[exerciseIndex].let { exercise ->
            exercise.copy(sets = exercise.sets.map { set ->
                if (setId == set.id)
                    set.copy(_state = newState)
                else set
            })
        }

        return copy(exerciseData = updatedExerciseData)
    }
}
