/*
 * Optional completion figures for a workout: percentages, skipped exercise ids and a skipped set
 * count.
 */
package ai.workout.data

data class AiMetrics(
    val completionPercentageCore: Double?,
    val completionPercentageTotal: Double?,
    val skippedExercisesIds: List<Int>?,
    val skippedSetsCount: Int?
)
