/*
 * Checks that TaskSummaryMapper turns a plan's summary into a StatsModel, with each metric mapped
 * through the real list and metric mappers.
 */
package app.data.mapper

import app.workout2.StatsMetric
import app.workout2.StatsModel
import com.norvorio.programenginesdk.data.model.remote.PlanResponse
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class TaskSummaryMapperTest {
    private val mapper = TaskSummaryMapper(ListItemMapper(StatsMetricMapper()))
    private val json = Json { explicitNulls = false; ignoreUnknownKeys = true }

    /**
     * Inserts the extra fields after id 7, so an empty body decodes to a plan with only its id.
     */
    private fun plan(body: String) = json.decodeFromString(PlanResponse.serializer(), """{"id":7$body}""")

    @Test
    fun planSummaryBecomesThePlanTabsPerPillarStats() {
        // The second metric omits its counts, and they come out as 0 of 0.
        val stats = mapper.transform(plan(""","name":"Strong","summary":{"complete_percent":40.0,"start_date":"Jan 1",
            "start_str":"Mon","metrics":[{"label":"Training","completed_tasks":2,"assigned_tasks":5},{"label":"Nutrition"}]}"""))
        assertEquals(
            StatsModel("Strong", 40f, "Jan 1", "Mon", listOf(StatsMetric("Training", 2, 5), StatsMetric("Nutrition", 0, 0))),
            stats
        )
    }

    @Test
    fun planWithoutSummaryShowsNoProgress() {
        // With no summary, every field falls back to empty or zero instead of null.
        assertEquals(StatsModel("", 0f, "", "", emptyList()), mapper.transform(plan("")))
    }
}
