/*
 * Describes one task item as the remote API returns it, for decoding with kotlinx.serialization.
 * Snake_case JSON keys map onto properties through @SerialName, while duration, intensity,
 * location, equipment, pillar, action and appointment use their property names as keys. Nested
 * types such as Equipment, PillarRemote and Appointment decode with their own serializers. The
 * action field is a polymorphic sealed type, so each task carries exactly one Action object that
 * the decoder picks by its type name.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, only properties with a default value may be missing from the input.
 * Every other key must be present, even when it is nullable. pillar and action must also hold
 * non-null values.
 */
@Serializable
data class TaskBasicResponse(
    @SerialName("class_name")
    val className: String?,
    @SerialName("id")
    val id: Int,
    @SerialName("name")
    val name: String?,
    @SerialName("description")
    val description: String?,
    @SerialName("poster_url")
    val posterUrl: String?,
    @SerialName("graphic_url")
    val graphicUrl: String? = null,
    @SerialName("graphic_url_details")
    val graphicUrlDetails: String? = null,
    @SerialName("video_url")
    val videoUrl: String?,
    @SerialName("creator_avatar")
    val creatorAvatar: String?,
    @SerialName("creator_name")
    val creatorName: String?,

    @SerialName("coach_avatar")
    val coachAvatar: String?,
    @SerialName("coach_name")
    val coachName: String?,
    @SerialName("assignment_id")
    val assignmentId: Int?,

    @SerialName("task_week")
    val taskWeek: String?,
    @SerialName("task_date")
    val taskDate: String?,
    @SerialName("task_int")
    val taskInt: Long?,
    @SerialName("completed_int")
    val completedInt: Long?,
    @SerialName("is_completed")
    val isCompleted: Boolean?,
    @SerialName("created_int")
    val createdInt: Long?,
    @SerialName("updated_int")
    val updatedInt: Long?,
    @SerialName("is_today")
    val isToday: Boolean?,
    @SerialName("is_past")
    val isPast: Boolean?,
    @SerialName("is_future")
    val isFuture: Boolean?,
    val duration: String?,
    val intensity: String?,
    val location: String?,
    @SerialName("start_str")
    val startStr: String? = null,
    @SerialName("order_text")
    val orderText: String?,
    val equipment: List<Equipment>?,
    val pillar: PillarRemote,
    @SerialName("content_type")
    val contentType: String?,
    val action: Action,
    val appointment: Appointment?,
    @SerialName("program_id")
    val programId: Int? = null,
    @SerialName("program_name")
    val programName: String? = null,
    @SerialName("program_type")
    val programType: String? = null
) {

    // Properties of this type are (de)serialized through the polymorphic serializer
    @Polymorphic
    @Serializable
    sealed class Action

    // Each serial name is the type-discriminator value, read from the "type" key by default. A
    // data object has no fields, so any matching JSON decodes to its single instance.
    @Serializable
    @SerialName("workout_af")
    data object WorkoutAction : Action()

    @Serializable
    @SerialName("daily_log")
    data object DailyLogAction : Action()

    @Serializable
    @SerialName("browser_internal")
    data object BrowseAction : Action()

    @Serializable
    @SerialName("no_cta")
    data object NoCtaAction : Action()

    @Serializable
    @SerialName("appointment_af")
    data object AppointmentAction : Action()

    @Serializable
    @SerialName("workout_smart")
    data object WorkoutSmartAction : Action()

    @Serializable
    @SerialName("weekly_check_in")
    data object WeeklyCheckInAction : Action()

    // Without @SerialName its name is the fully qualified class name, so only input carrying that
    // exact string selects it.
    @Serializable
    data object UnregisteredAction : Action()

    @Serializable
    @SerialName("add_smart_workout")
    data object AddSmartWorkout : Action()

    // "none" and "no_cta" are separate discriminators and decode to separate objects.
    @Serializable
    @SerialName("none")
    data object NoneAction : Action()
}
