/*
 * Turns an exercise preview into a WorkoutExercise, and each of its sets into SetData. The section
 * name always comes from the mapper's weekId, never from the input. Text fields fall back to empty
 * strings, while media, totals, set values and counts pass through as given.
 */
package app.data.mapper

import com.norvorio.programenginesdk.data.model.remote.ExercisePreview
import app.workout2.Side
import app.workout2.WorkoutExercise
import app.workout2.SetData

/**
 * Maps one exercise to a WorkoutExercise tagged with the weekId given at construction, so one instance is
 * needed per section.
 */
class ExercisePreviewMapper(private val weekId: String) : Mapper<ExercisePreview, WorkoutExercise> {

    /**
     * A null sets list yields a WorkoutExercise with no sets rather than failing.
     */
    override fun transform(input: ExercisePreview): WorkoutExercise {
        // Id, name and description default to "". The thumbnail and video take the poster and demo
        // MP4 values exactly as the input holds them.
        return WorkoutExercise(
            id = input.id ?: "",
            name = input.name ?: "",
            description = input.description ?: "",
            sectionName = weekId,
            thumbnail = input.poster,
            video = input.demoMp4,
            totalSeconds = input.totalSeconds,
            sets = (input.sets ?: emptyList()).map {
                // Sets keep their input order. Side is matched exactly: "right" and "left" become
                // Right and Left, and anything else, null or "Right" included, becomes Neutral.
                // Example: a set with side "left", reps 10 and rest 60 becomes SetData with
                // Side.Left, reps 10 and restPerformed 60.
                SetData(
                    id = it.id,
                    setLabel = it.setLabel,
                    setPosition = it.setPosition,
                    subtitle = it.subtitle,
                    setSide = when (it.side) {
                        "right" -> Side.Right
                        "left" -> Side.Left
                        else -> Side.Neutral
                    },
                    restPerformed = it.rest,
                    restTarget = it.restTarget,
                    durationSeconds = it.seconds,
                    reps = it.reps,
                    distanceNumber = it.distanceNumber,
                    distanceLabel = it.distance,
                    distanceUnit = it.distanceUnits,
                    resistNumber = it.resistNumber,
                    resistLabel = it.resistance,
                    resistUnits = it.resistUnits,
                    resistString = it.resistString,
                    speedNumber = it.speedNumber,
                    speedString = it.speedString,
                    speedUnits = it.speedUnits,
                    bikePositionKey = it.bikePosition,
                    completedInt = it.completedInt,
                    incline = it.incline
                )
            },
            alternateLabel = input.altLabel,
            setCount = input.setCount
        )
    }
}
