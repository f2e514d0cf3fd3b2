/*
 * Describes one alternate workout task as decoded from a JSON response, mapping each snake_case
 * key to a camelCase property and decoding nested equipment, body-part and pillar objects through
 * their own types.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under kotlinx.serialization's default settings, every property without a default value is a
 * required key: it may hold null where the type is nullable, but leaving it out fails decoding,
 * while properties declared with = null may be left out. The pillar key must be present and
 * non-null, since PillarRemote is not nullable. The action reuses the Action type nested in
 * TaskWorkoutResponse, so both responses decode that field the same way.
 */
@Serializable
data class TaskWorkoutAlternateResponse(
    val action: TaskWorkoutResponse.Action?,
    @SerialName("assignment_id")
    val assignmentId: Int?,
    @SerialName("class_name")
    val className: String?,
    @SerialName("coach_avatar")
    val coachAvatar: String?,
    @SerialName("coach_name")
    val coachName: String?,
    @SerialName("completed_int")
    val completedInt: Long?,
    @SerialName("created_int")
    val createdInt: Long?,
    @SerialName("creator_avatar")
    val creatorAvatar: String?,
    @SerialName("creator_name")
    val creatorName: String?,
    val description: String?,
    val duration: String? = null,
    val equipment: List<Equipment>?,
    @SerialName("graphic_url")
    val graphicUrl: String? = null,
    @SerialName("graphic_url_details")
    val graphicUrlDetails: String? = null,
    val id: Int? = null,
    @SerialName("brand_user_id")
    val brandUserId: String? = null,
    @SerialName("member_id")
    val memberId: Int? = null,
    val intensity: String? = null,
    @SerialName("intensity_int")
    val intensityInt: Int? = null,
    @SerialName("is_completed")
    val isCompleted: Boolean?,
    @SerialName("is_manually_completed")
    val isManuallyCompleted: Boolean? = null,
    @SerialName("is_future")
    val isFuture: Boolean?,
    @SerialName("is_past")
    val isPast: Boolean?,
    @SerialName("is_today")
    val isToday: Boolean?,
    val location: String? = null,
    @SerialName("start_str")
    val startStr: String?,
    val name: String?,
    @SerialName("order_text")
    val orderText: String?,
    val pillar: PillarRemote,
    @SerialName("poster_url")
    val posterUrl: String?,
    @SerialName("task_date")
    val taskDate: String?,
    @SerialName("task_int")
    val taskInt: Long?,
    @SerialName("task_week")
    val taskWeek: String?,
    @SerialName("updated_int")
    val updatedInt: Long?,
    @SerialName("video_url")
    val videoUrl: String?,
    @SerialName("program_id")
    val programId: Int?,
    @SerialName("program_name")
    val programName: String?,
    @SerialName("is_started")
    val isStarted: Boolean?,
    @SerialName("workout_type")
    val workoutType: String? = null,
    @SerialName("workout_body_parts")
    val workoutBodyParts: List<BodyPart>? = null
) {
}
