/*
 * Describes the JSON shape of a scheduled workout task as the server returns it, decoded with
 * kotlinx.serialization into TaskWorkoutResponse. The task carries display text, timestamps, flags
 * and lists, plus an optional polymorphic action that selects one of two workout payloads. Each
 * payload holds CTA texts, section previews and a shared WorkoutSettings block. Decoding runs
 * top-down: the action's discriminator picks the Action subclass, whose single field then decodes
 * its nested payload. No logic lives here, only the mapping from JSON keys to properties.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under the library's default settings, properties with no default value must appear as keys in
 * the input even when nullable, while defaulted ones may be absent. pillar is the only
 * non-nullable property, so its object must be present and decodable. The three Boolean flags that
 * default to false become false only when the key is missing; an explicit JSON null still yields
 * null.
 */
@Serializable
data class TaskWorkoutResponse(
    @SerialName("action") val action: Action?,
    @SerialName("assignment_id") val assignmentId: Int? = null,
    @SerialName("class_name") val className: String?,
    @SerialName("coach_avatar") val coachAvatar: String?,
    @SerialName("coach_name") val coachName: String?,
    @SerialName("completed_int") val completedInt: Long? = null,
    @SerialName("created_int") val createdInt: Long? = null,
    @SerialName("creator_avatar") val creatorAvatar: String?,
    @SerialName("creator_name") val creatorName: String?,
    @SerialName("description") val description: String?,
    @SerialName("duration") val duration: String?,
    @SerialName("equipment") val equipment: List<Equipment>? = null,
    @SerialName("graphic_url") val graphicUrl: String? = null,
    @SerialName("graphic_url_details") val graphicUrlDetails: String? = null,
    @SerialName("id") val id: Int? = null,
    @SerialName("brand_user_id") val brandUserId: String? = null,
    @SerialName("member_id") val memberId: Int? = null,
    @SerialName("intensity") val intensity: String?,
    @SerialName("intensity_int") val intensityInt: Int? = null,
    @SerialName("is_completed") val isCompleted: Boolean?,
    @SerialName("is_manually_completed") val isManuallyCompleted: Boolean? = null,
    @SerialName("is_future") val isFuture: Boolean? = null,
    @SerialName("is_past") val isPast: Boolean? = null,
    @SerialName("is_today") val isToday: Boolean? = null,
    @SerialName("location") val location: String?,
    @SerialName("start_str") val startStr: String? = null,
    @SerialName("name") val name: String?,
    @SerialName("order_text") val orderText: String? = null,
    @SerialName("pillar") val pillar: PillarRemote,
    @SerialName("poster_url") val posterUrl: String? = null,
    @SerialName("task_date") val taskDate: String?,
    @SerialName("task_int") val taskInt: Long?,
    @SerialName("task_week") val taskWeek: String?,
    @SerialName("updated_int") val updatedInt: Long? = null,
    @SerialName("video_url") val videoUrl: String? = null,
    @SerialName("program_id") val programId: Int? = null,
    @SerialName("program_name") val programName: String? = null,
    @SerialName("is_started") val isStarted: Boolean?,
    @SerialName("is_no_editing") val isNoEditing: Boolean? = false,
    @SerialName("is_no_repeating") val isNoRepeating: Boolean? = false,
    @SerialName("summary") val summary: List<TaskSummary>? = null,
    @SerialName("is_liked") val isLiked: Boolean? = false,
    @SerialName("workout_type") val workoutType: String? = null,
    @SerialName("workout_body_parts") val workoutBodyParts: List<BodyPart>? = null,
    @SerialName("alternate_workouts") val alternateWorkouts: List<TaskWorkoutAlternateResponse>? = null
) {
    // Sealed, so kotlinx.serialization decodes it polymorphically. A discriminator key inside the
    // action object names the subclass to build; that key is "type" unless the Json instance sets
    // another. Each payload subclass uses its serial name as its field name too, so with default
    // settings an action reads like {"type":"workout_smart","workout_smart":{...}}.
    @Serializable
    sealed class Action

    // Declares no @SerialName, so its discriminator value is the fully qualified class name, and
    // it carries no fields.
    @Serializable
    data object UnregisteredAction : Action()

    // Selected by the discriminator value "workout_af"; the nested object may still be null.
    @Serializable
    @SerialName("workout_af")
    data class WorkoutAfAction(
        @SerialName("workout_af") val workoutAf: TaskWorkoutResponse.WorkoutAfAction.WorkoutAf?
    ) : Action() {
        /**
         * Differs from WorkoutSmart only by the extra actionId. The CTA texts and buildToken also
         * appear inside settings, and the two copies are decoded independently, with nothing here
         * reconciling them.
         */
        @Serializable
        data class WorkoutAf(
            @SerialName("action_id") val actionId: Int?,
            @SerialName("cta_complete_text") val ctaCompleteText: String?,
            @SerialName("cta_pending_text") val ctaPendingText: String?,
            @SerialName("cta_close_text") val ctaCloseText: String? = null,
            @SerialName("workout_settings") val settings: WorkoutSettings? = null,
            @SerialName("sections") val sections: List<SectionPreview>? = null,
            @SerialName("build_token") val buildToken: String? = null
        )
    }

    // Selected by the discriminator value "workout_smart".
    @Serializable
    @SerialName("workout_smart")
    data class WorkoutSmartAction(
        @SerialName("workout_smart") val workoutSmart: WorkoutSmart?
    ) : Action() {
        /**
         * Has the same fields as WorkoutAf minus actionId, declared in a different order. The
         * order does not affect decoding, since JSON keys are matched by name.
         */
        @Serializable
        data class WorkoutSmart(
            @SerialName("cta_complete_text") val ctaCompleteText: String?,
            @SerialName("cta_pending_text") val ctaPendingText: String?,
            @SerialName("workout_settings") val settings: WorkoutSettings? = null,
            @SerialName("cta_close_text") val ctaCloseText: String? = null,
            @SerialName("build_token") val buildToken: String? = null,
            @SerialName("sections") val sections: List<SectionPreview>? = null
        )
    }

    // Shared by both action payloads. Every property defaults to null, so any subset of keys
    // decodes. isCreatingTask, memberId, regionIdent and isUsingSections are the only var
    // properties, so they can be changed after decoding. Because they are constructor properties
    // of a data class, changing them also changes equals, hashCode and copy results.
    @Serializable
    data class WorkoutSettings(
        @SerialName("repeat_workout_id") val repeatWorkoutId: Int? = null,
        @SerialName("is_creating_task") var isCreatingTask: Boolean? = null,
        @SerialName("member_id") var memberId: Int? = null,
        @SerialName("region_ident") var regionIdent: String? = null,
        @SerialName("cta_pending_text") val ctaPendingText: String? = null,
        @SerialName("cta_complete_text") val ctaCompleteText: String? = null,
        @SerialName("cta_close_text") val ctaCloseText: String? = null,
        @SerialName("is_using_sections") var isUsingSections: Boolean? = null,
        @SerialName("company_task_id") val companyTaskId: Int? = null,
        @SerialName("company_workout_id") val companyWorkoutId: Int? = null,
        @SerialName("company_user_id") val companyUserId: String? = null,
        @SerialName("is_started") val isStarted: Boolean? = null,
        @SerialName("workout_id") val workoutId: Int? = null,
        @SerialName("company_coach_id") val companyCoachId: String? = null,
        @SerialName("coach_name") val coachName: String? = null,
        @SerialName("coach_avatar") val coachAvatar: String? = null,
        @SerialName("bodypart_focus") val bodypartFocus: String? = null,
        @SerialName("duration_seconds") val durationSeconds: Int? = null,
        @SerialName("equipment") val equipment: String? = null,
        @SerialName("selected_equipment") val selectedEquipment: String? = null,
        @SerialName("name") val name: String? = null,
        @SerialName("program_ident") val programIdent: String? = null,
        @SerialName("stream_id") val streamId: Int? = null,
        @SerialName("workout_type") val workoutType: String? = null,
        @SerialName("intensity_mod") val intensityMod: String? = null,
        @SerialName("intensity") val intensity: Int? = null,
        @SerialName("assignment_id") val assignmentId: Int? = null,
        @SerialName("build_token") val buildToken: String? = null,
        @SerialName("creator_avatar") val creatorAvatar: String? = null,
        @SerialName("creator_name") val creatorName: String? = null
    )
}
