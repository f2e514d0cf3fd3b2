/*
 * Serialized body naming the assignment to start, which kotlinx serialization writes under
 * is_started and assignment_id.
 */
package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** isStarted is always true through this constructor. */
@Serializable
class WorkoutStartRequest private constructor(
    @SerialName("is_started") val isStarted: Boolean,
    @SerialName("assignment_id") val assignmentId: Int
) {
    constructor(assignmentId: Int) : this(true, assignmentId)
}
