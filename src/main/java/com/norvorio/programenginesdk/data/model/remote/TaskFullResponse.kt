/*
 * Describes the JSON shape of one fully detailed task as decoded with kotlinx.serialization,
 * covering its schedule flags, people, media links and a polymorphic call-to-action. Properties
 * without a default must appear in the JSON even when nullable, while those defaulting to null may
 * be absent. The action subclass is picked by matching the class discriminator against each
 * subclass's serial name, and each subclass then reads its payload from a key of its own.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if pillar or action is missing or null, since both are non-null and have no
 * default.
 */
@Serializable
data class TaskFullResponse(
    @SerialName("class_name")
    val className: String? = null,
    val id: Int,
    val name: String?,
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
    val startStr: String?,
    @SerialName("order_text")
    val orderText: String?,
    val equipment: List<Equipment>?,
    val pillar: PillarRemote,
    val action: Action,
    @SerialName("program_id")
    val programId: Int?,
    @SerialName("program_name")
    val programName: String?,
    @SerialName("program_type")
    val programType: String? = null,
    @SerialName("content_type")
    val contentType: String?,
    @SerialName("document_url")
    val documentUrl: String? = null,
    @SerialName("link_url")
    val linkUrl: String? = null,
    @SerialName("link_text")
    val linkText: String? = null,
    val appointment: Appointment?
) {
    // Sealed base for the task's action; the discriminator value in the JSON selects which of the
    // subclasses below is built.
    @Serializable
    sealed class Action
    
    // Matches discriminator appointment and reads its payload from the key appointment, named by
    // the property, e.g. {"type": "appointment", "appointment": {"action_url": ...}} with the
    // default discriminator key.
    @Serializable
    @SerialName("appointment")
    class AppointmentAction(val appointment: Appointment?) : Action() {
        @Serializable
        data class Appointment(
            @SerialName("action_url")
            val actionUrl: String?,
        )
    }
    
    // Discriminator value and payload key are both browser_internal, set here by explicit serial
    // names.
    @Serializable
    @SerialName("browser_internal")
    class BrowserInternalAction(
        @SerialName("browser_internal")
        val browserInternal: BrowserInternal?
    ) : Action() {
        /**
         * Only cta_close_text may be omitted; the other three keys must be present, though null is
         * accepted.
         */
        @Serializable
        data class BrowserInternal(
            @SerialName("action_url")
            val actionUrl: String?,
            @SerialName("cta_complete_text")
            val ctaCompleteText: String?,
            @SerialName("cta_pending_text")
            val ctaPendingText: String?,
            @SerialName("cta_close_text")
            val ctaCloseText: String? = null,
        )
    }
    
    // Same layout as BrowserInternalAction under the no_cta key, but carrying only button texts
    // and no action URL.
    @Serializable
    @SerialName("no_cta")
    class NoCtaAction(
        @SerialName("no_cta")
        val noCta: NoCta?
    ) : Action() {
        @Serializable
        data class NoCta(
            @SerialName("cta_complete_text")
            val ctaCompleteText: String?,
            @SerialName("cta_pending_text")
            val ctaPendingText: String?,
            @SerialName("cta_close_text")
            val ctaCloseText: String? = null,
        )
    }
    
    // Selected by discriminator none, with its payload read from the key none.
    @Serializable
    @SerialName("none")
    class NoneAction(val none: None?) : Action() {
        @Serializable
        data class None(
            @SerialName("cta_complete_text")
            val ctaCompleteText: String?,
            @SerialName("cta_pending_text")
            val ctaPendingText: String?,
            @SerialName("cta_close_text")
            val ctaCloseText: String? = null,
        )
    }
    
    // Carries no payload and has no explicit serial name, so its discriminator value defaults to
    // the class's fully qualified name.
    @Serializable
    data object UnregisteredAction: Action()
}
