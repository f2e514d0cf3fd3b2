/*
 * Holds completed and assigned task counts for one pillar.
 */
package app.workout2

data class StatsMetric(
    val pillar: String,
    val completedTasks: Int,
    val assignedTasks: Int
)
