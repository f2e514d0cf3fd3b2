/*
 * Example: label "Cardio" with 3 of 5 tasks done gives StatsMetric("Cardio", 3, 5). A null label
 * becomes "" and null counts become 0.
 */
package app.data.mapper

import app.workout2.StatsMetric
import com.norvorio.programenginesdk.data.model.remote.Metric

/**
 * Maps a plan summary metric to the plan tab's per-pillar stats: the label names the pillar, and
 * missing counts read as 0.
 */
class StatsMetricMapper : Mapper<Metric, StatsMetric> {
    override fun transform(input: Metric) =
        StatsMetric(input.label ?: "", input.completedTasks ?: 0, input.assignedTasks ?: 0)
}
