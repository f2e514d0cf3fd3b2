package app.mapping

import app.data.remote.Workout
import app.workout.Coach
import app.workout.Duration
import app.workout.ExerciseData
import app.workout.IntensityType
import app.workout.WorkoutData
import app.workout.WorkoutType

class PlanMapper(private val exerciseTypes: Map<String, Duration>) {

    fun map(workout: Workout): WorkoutData {
        // Sections are flattened in order into one list; only providerId keeps each exercise's
        // section name.
        val exercises = mutableListOf<ExerciseData>()

        for (section in workout.sections) {
            for (exercise in section.exercises) {
                val context = section.name
                // A new mapper per exercise, because ownerId changes with the section.
                exercises += WorkoutMapper(
                    ownerId = context,
                    exerciseTypes = exerciseTypes
                ).map(exercise)
            }
        }

        // A missing id becomes -1 and a missing companyTaskId becomes 0. Without a stream,
        // recovery mode is off. Unrecognised intensity and workout type strings fall back to Same
        // and UnknownType.
        return WorkoutData(
            id = workout.id ?: -1,
            companyTaskId = workout.companyTaskId ?: 0,
            name = workout.name,
            description = workout.description.toString(),

            notes = workout.notes,

            thumbnail = workout.thumbnail ?: EMPTY_STRING,

            isMediaModeEnabled = workout.isUsingMediaMode,

            isRecoveryMode = workout.stream?.isAutoAdvance ?: false,

            poster = workout.poster ?: EMPTY_STRING,

            coach = Coach(workout.coachName, workout.coachAvatar ?: EMPTY_STRING),
            intensity = when (workout.intensityMod) {
                "easier" -> IntensityType.Easier
                "harder" -> IntensityType.Harder
                else -> IntensityType.Same
            },
            exercises = exercises,
            runType = when (workout.workoutType) {
                "strength" -> WorkoutType.Strength
                "cardio" -> WorkoutType.Cardio
                "recovery" -> WorkoutType.Recovery
                else -> WorkoutType.UnknownType
            },
            accuracy = workout.appliedMets.toInt(),
            estimatedBurn = workout.completedSeconds.toInt()

        )
    }
}
