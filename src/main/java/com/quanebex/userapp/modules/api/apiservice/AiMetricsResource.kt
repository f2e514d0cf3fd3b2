/*
 * Carries completion percentages, skipped exercise ids and skipped set count; each field can be
 * null.
 */
package com.quanebex.userapp.modules.api.apiservice

data class AiMetricsResource(
    val completionPercentageCore: Double?,
    val completionPercentageTotal: Double?,
    val skippedExercisesIds: List<Int>?,
    val skippedSetsCount: Int?,
)
