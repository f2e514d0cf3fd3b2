/*
 * Describes one workout entry for a user: a reference to its content, schedule and timing strings,
 * metrics, the performed workout with its version, response state, source and an optional rating.
 */
package ai.workout.data

import com.quanebex.userapp.modules.oblania.data.AiContentType
import com.quanebex.userapp.modules.oblania.data.AiTrainingWorkout
import com.quanebex.userapp.modules.oblania.data.MeldeTraSource
import com.quanebex.userapp.modules.oblania.data.MeldeTraState

/**
 * The description and rating default to null, so callers may leave them out.
 */
data class AiContentItem(
    val contentId: Int,
    val contentType: AiContentType,
    val id: Int,
    val scheduledAt: String?,
    val userId: Int,
    val completedAt: String?,
    val metrics: AiMetrics?,
    val performedTrainingWorkout: AiTrainingWorkout?,
    val performedTrainingWorkoutVersion: Int?,
    val response: MeldeTraState?,
    val source: MeldeTraSource?,
    val startedAt: String?,
    val workoutDescription: String? = null,
    val isCoachItem: Boolean,
    val rating: Int? = null
)
