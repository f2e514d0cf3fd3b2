/*
 * Holds one training workout as plain values, with difficulty and length each kept as estimated,
 * target and performed figures beside its segments, tags and category.
 */
package com.quanebex.userapp.modules.api.apiservice

/**
 * Only categoryId, id and version are non-null; every list and nested record may be null.
 */
data class AiTrainingWorkoutResource(
    val categoryId: Int,
    val clientUserId: Int?,
    val description: String?,
    val id: Int,
    val name: String?,
    val segments: List<AiSegmentResource>?,
    val tags: List<AiTagResource>?,
    val trainingWorkoutCategory: AiTrainingWorkoutCategoryResource?,
    val difficultyEstimated: Double?,
    val difficultyTarget: Double?,
    val difficultyPerformed: Double?,
    val workoutLengthEstimated: Int?,
    val workoutLengthTarget: Int?,
    val goal: String?,
    val ownerUserId: Int?,
    val tagIds: List<Int>?,
    val translation: AiTranslationResource?,
    val version: Int,
    val workoutLengthPerformed: Int?
)
