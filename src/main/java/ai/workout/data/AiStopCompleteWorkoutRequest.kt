/*
 * Pairs an optional performed workout with an optional rating; either may be null.
 */
package ai.workout.data

import com.quanebex.userapp.modules.oblania.data.AiTrainingWorkout

data class AiStopCompleteWorkoutRequest(
    val performedTrainingWorkout: AiTrainingWorkout?,
    val rating: Int?
)
