/*
 * Turns a remote exercise into ExerciseData, replacing missing text fields with an empty string
 * and passing the owner id through as providerId. Alternates are mapped recursively by the same
 * mapper, so they share its owner and exerciseTypes. Each set becomes SetData, with its side, rest
 * and state derived from raw fields.
 */
package app.mapping

import app.data.remote.Exercise
import app.workout.SetState
import app.workout.ExerciseData
import app.workout.ExerciseSide
import app.workout.SetData

/**
 * exerciseTypes maps a set id to the state used when that set has no completion value.
 */
class WorkoutMapper(
    private val ownerId: String?,
    private val exerciseTypes: Map<String, SetState>
) {

    /**
     * Recursion through alternates ends at exercises whose alternates list is empty.
     */
    fun map(exercise: Exercise): ExerciseData {
        // For example, a set with rest 0, restTarget 30 and side "LEFT" yields rest null,
        // restTarget 30 and NoSide, because the side match is case-sensitive. A set with a
        // non-null completedInt is always Done whatever exerciseTypes holds. Otherwise its id is
        // looked up in exerciseTypes, and NotStarted is used when the id is absent.
        return ExerciseData(
            id = exercise.id,
            name = exercise.name,

            description = exercise.description ?: EMPTY_STRING,

            coachName = exercise.coachName ?: EMPTY_STRING,
            coachAvatar = exercise.coachAvatar ?: EMPTY_STRING,

            coachNotes = exercise.coachNotes ?: EMPTY_STRING,

            providerId = ownerId,

            poster = exercise.poster ?: EMPTY_STRING,
            demoMp4 = exercise.demoMp4 ?: EMPTY_STRING,

            isLiked = exercise.isLiked,
            isNewSetsAllowed = exercise.isNewSetsAllowed,

            altLabel = exercise.altLabel,

            alternates = exercise.alternates.map { map(it) },

            sets = exercise.sets.map { s ->
                SetData(
                    id = s.id,
                    name = s.setLabel,
                    subtitle = s.subtitle,

                    setSide = when (s.side) {
                        "right" -> ExerciseSide.RightSide.INSTANCE
                        "left" -> ExerciseSide.LeftSide.INSTANCE
                        else -> ExerciseSide.NoSide.INSTANCE
                    },

                    // Non-positive rest values are treated as absent
                    rest = if ((s.rest ?: 0L) > 0L) s.rest else null,
                    restTarget = if ((s.restTarget ?: 0L) > 0L) s.restTarget else null,
                    durationSeconds = s.seconds,
                    reps = s.reps,

                    distanceValue = s.prescribed?.distance,
                    distanceLabel = s.prescribed?.distanceLabel,
                    distanceUnit = s.prescribed?.distanceUnit,

                    resistanceValue = s.prescribed?.resistance,
                    resistanceLabel = s.prescribed?.resistanceLabel,
                    resistanceUnit = s.prescribed?.resistanceUnit,

                    resistanceString = s.prescribed?.resistanceString,

                    speedValue = s.prescribed?.speed,
                    speedLabel = s.prescribed?.speedLabel,
                    speedUnit = s.prescribed?.speedUnit,
                    speedString = s.prescribed?.speedString,

                    bikePosition = s.bikePosition,
                    incline = s.incline,

                    _state = if (s.completedInt != null) SetState.Done.INSTANCE else (exerciseTypes[s.id]
                        ?: SetState.NotStarted.INSTANCE)
                )
            }
        )
    }

}
