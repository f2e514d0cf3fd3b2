/*
 * Pairs one exercise with optional regression, progression and performed variants, each null when
 * absent.
 */
package com.quanebex.userapp.modules.api.apiservice

data class AiExerciseOptionsResource(
    val exercise: AiExerciseResource,
    val regression: AiExerciseResource?,
    val progression: AiExerciseResource?,
    val performedExercise: AiExerciseResource?
)
