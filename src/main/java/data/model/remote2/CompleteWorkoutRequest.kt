/*
 * Serialized body that reports a workout assignment's progress under the snake_case keys from
 * SerialName, and code outside the class can build one only through the public constructor.
 */
package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The parameter order (assignmentId, isCompleted, isStarted) differs from the field order.
 * isManuallyCompleted is always true through this constructor.
 */
@Serializable
class CompleteWorkoutRequest private constructor(
    @SerialName("is_completed") val isCompleted: Boolean,
    @SerialName("is_manually_completed") val isManuallyCompleted: Boolean,
    @SerialName("assignment_id") val assignmentId: Int,
    @SerialName("is_started") val isStarted: Boolean
) {
    constructor(assignmentId: Int, isCompleted: Boolean, isStarted: Boolean) : this(isCompleted, true, assignmentId, isStarted)
}
