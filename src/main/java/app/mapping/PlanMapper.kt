/*
 * Converts a remote workout into WorkoutData by flattening the exercises of every section into one
 * list in section order. Each exercise is mapped by a new WorkoutMapper that gets the section name
 * and the shared exerciseTypes map. Missing thumbnails, posters and coach avatars become empty
 * strings, and unrecognized intensity or type strings fall back to Same or UnknownType.
 */
package app.mapping

import app.data.remote.Workout
import app.workout.WorkoutCoach
import app.workout.SetState
import app.workout.ExerciseData
import app.workout.IntensityType
import app.workout.WorkoutData
import app.workout.WorkoutType2

/**
 * Default for absent optional strings, used here and in WorkoutMapper.
 */
internal const val EMPTY_STRING = ""

class PlanMapper(private val exerciseTypes: Map<String, SetState>) {

    fun map(workout: Workout): WorkoutData {
        val exercises = mutableListOf<ExerciseData>()

        for (section in workout.sections) {
            for (exercise in section.exercises) {
                val context = section.name
                // A new mapper per exercise lets each exercise carry its section's name as
                // providerId.
                exercises += WorkoutMapper(
                    ownerId = context,
                    exerciseTypes = exerciseTypes
                ).map(exercise)
            }
        }

        // A null id becomes -1 and a null task id becomes 0, and the intensity and type strings
        // must match exactly, so "Harder" would map to Same.
        return WorkoutData(
            id = workout.id ?: -1,
            taskId = workout.companyTaskId ?: 0,
            name = workout.name,
            description = workout.description.toString(),

            notes = workout.notes,

            thumbnail = workout.thumbnail ?: EMPTY_STRING,

            mediaModeEnabled = workout.isUsingMediaMode,

            autoAdvance = workout.stream?.isAutoAdvance ?: false,

            poster = workout.poster ?: EMPTY_STRING,

            coach = WorkoutCoach(workout.coachName, workout.coachAvatar ?: EMPTY_STRING),
            intensityType = when (workout.intensityMod) {
                "easier" -> IntensityType.Easier.INSTANCE
                "harder" -> IntensityType.Harder.INSTANCE
                else -> IntensityType.Same.INSTANCE
            },
            exerciseData = exercises,
            workoutType = when (workout.workoutType) {
                "strength" -> WorkoutType2.Strength.INSTANCE
                "cardio" -> WorkoutType2.Cardio.INSTANCE
                "recovery" -> WorkoutType2.Recovery.INSTANCE
                else -> WorkoutType2.UnknownType.INSTANCE
            },
            appliedMets = workout.appliedMets.toInt(),
            completedSeconds = workout.completedSeconds.toInt()

        )
    }
}
