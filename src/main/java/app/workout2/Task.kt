/*
 * Describes one task card with its media, creator and recommender, button texts, program links and
 * optional appointment; only complete can change after creation.
 */
package app.workout2

import com.norvorio.programenginesdk.data.model.remote.Appointment
import com.norvorio.programenginesdk.data.model.remote.TaskBasicResponse

/**
 * Callers must supply cardId, action, isToday and taskDate; other fields default to empty strings,
 * null, zero or a Badge of empty strings and false. startMillis defaults to 0, not null. Because
 * complete takes part in equals and hashCode, toggling it changes how an instance compares.
 */
data class Task(
    val cardId: Int,
    val pillar: Badge = Badge("", "", "", "", "", "", "", "", "", "", "", "", false),
    val videoUri: String? = null,
    val posterUrl: String? = null,
    val posterDescription: String = "",
    val graphicUrl: String? = null,
    val graphicUrlDetails: String? = null,
    val title: String = "",
    val creator: String = "",
    val creatorAvatarUrl: String? = null,
    val recommender: String = "",
    val recommenderAvatarUrl: String? = null,
    val recommenderAvatarDescription: String = "",
    val content: String = "",
    var complete: Boolean = false,
    val buttonText: String = "",
    val buttonTextAlt: String = "",
    val action: TaskBasicResponse.Action,
    val startMillis: Long? = 0,
    val isToday: Boolean,
    val taskDate: String,
    val orderText: String = "",
    val description: String = "",
    val startTime: String? = null,
    val duration: String? = null,
    val location: String? = null,
    val programId: Int? = null,
    val programName: String = "",
    val programType: String = "",
    val assignmentId: Int = 0,
    val contentType: String = "",
    val documentUrl: String? = null,
    val linkUrl: String? = null,
    val linkText: String? = null,
    val appointment: Appointment? = null

    )
