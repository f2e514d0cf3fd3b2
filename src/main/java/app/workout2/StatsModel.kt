/*
 * Holds a plan's completion percentage, start strings and per-pillar metrics.
 */
package app.workout2

data class StatsModel(
    val planName: String,
    val completePercent: Float,
    val startDate: String,
    val startStr: String,
    val metrics: List<StatsMetric>
)
