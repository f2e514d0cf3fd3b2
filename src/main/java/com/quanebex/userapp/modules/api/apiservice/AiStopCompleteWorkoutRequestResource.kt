/*
 * Request body with a performed workout and a rating, both nullable.
 */
package com.quanebex.userapp.modules.api.apiservice

data class AiStopCompleteWorkoutRequestResource(
        val performedTrainingWorkout : AiTrainingWorkoutResource?,
        val rating : Int?
)
