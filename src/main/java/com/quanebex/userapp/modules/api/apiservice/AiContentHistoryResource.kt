/*
 * Models one AI content history entry from the API, linking a performed workout, metrics, response
 * and source, with Int identifiers.
 */
package com.quanebex.userapp.modules.api.apiservice

/**
 * Only completedAt, scheduledAt and rating are nullable, while startedAt is always present;
 * timestamps stay unparsed Strings.
 */
data class AiContentHistoryResource(
    val completedAt: String?,
    val contentId: Int,
    val contentType: AiContentTypeResource,
    val id: Int,
    val metrics: AiMetricsResource,
    val performedTrainingWorkout: AiTrainingWorkoutResource,
    val performedTrainingWorkoutVersion: Int,
    val response: MeldeTraStateResource,
    val scheduledAt: String?,
    val source: MeldeTraSourceResource,
    val startedAt: String,
    val userId: Int,
    val rating: Int?
)
