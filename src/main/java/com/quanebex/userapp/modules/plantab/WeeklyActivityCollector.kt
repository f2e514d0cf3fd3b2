/*
 * Turns a stream of weekly stats results into a stream of activity summaries. Each success is
 * reduced to completed and assigned task counts for three pillars and passed to the wrapped
 * collector. Failures are logged, and loading states are dropped.
 */
package com.quanebex.userapp.modules.plantab

import app.navargs.ActivityModel
import app.workout2.StatsMetric
import app.workout2.StatsModel
import com.norvorio.programenginesdk.data.repository.Result2
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

class WeeklyActivityCollector(
    private val collector: FlowCollector<ActivityModel>
) : FlowCollector<Result2<StatsModel>> {
    /**
     * The downstream collector only receives a value on success; failure and loading emit nothing
     * to it.
     */
    override suspend fun emit(value: Result2<StatsModel>) {
        when (value) {
            is Result2.Failure -> {
                AppLogger.error("Unable to load weekly summary stats", value.exception)
            }
            is Result2.Loading -> return
            is Result2.Success -> {
                AppLogger.info("Weekly summary stats updated")

                val metrics = value.data.metrics

                // Find specific categories, falling back to empty stats
                val trainingStats = metrics.find { it.pillar == "Training" } ?: StatsMetric("Training", 0, 0)
                val nutritionStats = metrics.find { it.pillar == "Nutrition" } ?: StatsMetric("Nutrition", 0, 0)
                // For example, a result with no Recovery entry yields 0 completed of 0 assigned.
                val recoveryStats = metrics.find { it.pillar == "Recovery" } ?: StatsMetric("Recovery", 0, 0)

                // The pairs are passed completed first, then assigned, in Training, Nutrition,
                // Recovery order.
                val activity = ActivityModel(
                    trainingStats.completedTasks,
                    trainingStats.assignedTasks,
                    nutritionStats.completedTasks,
                    nutritionStats.assignedTasks,
                    recoveryStats.completedTasks,
                    recoveryStats.assignedTasks
                )

                collector.emit(activity)
            }
        }
    }
}
