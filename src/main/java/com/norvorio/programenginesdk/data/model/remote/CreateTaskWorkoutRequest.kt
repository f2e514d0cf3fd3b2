/*
 * Request body for creating a task workout, serialized with snake_case keys. It reuses the
 * WorkoutSettings type nested in TaskWorkoutResponse.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only taskWeek and workoutSettings must be supplied; the user ids and status flags default to
 * null.
 */
@Serializable
data class CreateTaskWorkoutRequest(
    @SerialName("brand_user_id") val brandUserId: String? = null,
    @SerialName("member_id") val memberId: Int? = null,
    @SerialName("task_week") val taskWeek: String,
    @SerialName("workout_settings") val workoutSettings: TaskWorkoutResponse.WorkoutSettings,
    @SerialName("is_completed") val isCompleted: Boolean? = null,
    @SerialName("is_manually_completed") val isManuallyCompleted: Boolean? = null,
    @SerialName("is_started") val isStarted: Boolean? = null
)
