package app.mapping

import app.data.remote.Exercise
import app.workout.Duration
import app.workout.ExerciseData
import app.workout.ExerciseSide
import app.workout.SetData

/**
 * Every exercise and alternate mapped here gets ownerId as its providerId, and set states are
 * looked up in exerciseTypes by set id.
 */
class WorkoutMapper(
    private val ownerId: String?,
    private val exerciseTypes: Map<String, Duration>
) {

    /**
     * Alternates are mapped recursively by this same mapper, so they share its ownerId and state
     * map.
     */
    fun map(exercise: Exercise): ExerciseData {
        // A side other than "right" or "left" gives NoSide. A set with completedInt present is
        // always Done, whatever exerciseTypes holds; otherwise it takes the exerciseTypes state,
        // or NotStarted.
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

            planSets = exercise.sets.map { s ->
                SetData(
                    id = s.id,
                    setLabel = s.setLabel,
                    subtitle = s.subtitle,

                    side = when (s.side) {
                        "right" -> ExerciseSide.RightSide
                        "left" -> ExerciseSide.LeftSide
                        else -> ExerciseSide.NoSide
                    },

                    // Non-positive rest values are treated as absent
                    rest = if ((s.rest ?: 0L) > 0L) s.rest else null,
                    restTarget = if ((s.restTarget ?: 0L) > 0L) s.restTarget else null,
                    seconds = s.seconds,
                    reps = s.reps,

                    distance = s.distance,
                    distanceLabel = s.distanceLabel,
                    distanceUnit = s.distanceUnit,

                    resistance = s.resistance,
                    resistanceLabel = s.resistanceLabel,
                    resistanceUnit = s.resistanceUnit,

                    resistanceString = s.resistanceString,

                    speed = s.speed,
                    speedLabel = s.speedLabel,
                    speedUnit = s.speedUnit,
                    speedString = s.speedString,

                    bikePosition = s.bikePosition,
                    incline = s.incline,

                    state = if (s.completedInt != null) Duration.Done else (exerciseTypes[s.id]
                        ?: Duration.NotStarted)
                )
            }
        )
    }

}
