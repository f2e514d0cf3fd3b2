package app.data.mapper

import com.norvorio.programenginesdk.data.model.remote.Exercise
import app.workout2.Side
import app.workout2.Workout
import app.workout2.SetData

/**
 * Maps one exercise to a Workout tagged with the weekId given at construction, so one instance is
 * needed per section.
 */
class WorkoutMapper2(private val weekId: String) : Mapper<Exercise, Workout> {

    /**
     * A null sets list yields a Workout with no sets rather than failing.
     */
    override fun transform(input: Exercise): Workout {
        return Workout(
            name = input.name ?: "",
            description = input.description ?: "",
            units = input.units ?: "",
            weekId = weekId,
            muscle = input.muscle,
            muscleUrl = input.muscleUrl,
            videoUrl = input.videoUrl,
            sets = (input.sets ?: emptyList()).map {
                // target is target2 minus minRest after both are converted to Int. For example, 12
                // and 3 give 9, and a missing value on either side leaves target null.
                SetData(
                    isTimer = it.isTimer,
                    min = it.min,
                    label = it.label,
                    max = it.max,
                    // Only set when both bounds are present
                    target = it.target2?.let { upper -> it.minRest?.let { lower -> upper.toInt() - lower.toInt() } },
                    side = when (it.side) {
                        "right" -> Side.Right
                        "left" -> Side.Left
                        else -> Side.Neutral
                    },
                    targetRpe = it.targetRpe,
                    minRpe = it.minRpe,
                    maxRpe = it.maxRpe,
                    target2 = it.target2,
                    successRatio = it.successRatio,
                    targetRest = it.targetRest,
                    minRepsUnilateral = it.minRepsUnilateral,
                    maxRepsUnilateral = it.maxRepsUnilateral,
                    isUnilateral = it.isUnilateral,
                    rounds = it.rounds,
                    rpe = it.rpe,
                    targetRepsUnilateral = it.targetRepsUnilateral,
                    maxWeight = it.maxWeight,
                    targetWeight = it.targetWeight,
                    weightIncrement = it.weightIncrement,
                    weightUnit = it.weightUnit
                )
            },
            id = input.id,
            totalSets = input.totalSets
        )
    }
}
