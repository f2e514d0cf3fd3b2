/*
 * Converts a full task payload into a Task in three steps. It takes the pending and complete CTA
 * texts out of the action variant's payload, maps the action itself onto the matching
 * basic-payload action type, and then builds the Task. That Task uses the same field defaults as
 * TaskBasicResponseMapper, plus the button texts and the document and link fields. The pillar goes
 * through the injected mapper.
 */
package app.data.mapper

import com.norvorio.programenginesdk.data.model.remote.PillarRemote
import com.norvorio.programenginesdk.data.model.remote.TaskBasicResponse
import com.norvorio.programenginesdk.data.model.remote.TaskFullResponse
import app.workout2.Badge
import app.workout2.Task

/**
 * Maps the full task payload to a Task, additionally deriving the CTA texts from the action
 * variant.
 */
class TaskFullResponseMapper(
    private val appointmentMapper: Mapper<PillarRemote, Badge>
) : Mapper<TaskFullResponse, Task> {

    override fun transform(input: TaskFullResponse): Task {
        val i = input

        // Each variant with a payload gives its pending and complete CTA texts; a missing payload
        // yields nulls, which become empty strings. The other two variants give empty strings
        // directly.
        val (pending, complete) = when (val action = i.action) {
            is TaskFullResponse.NoneAction -> action.none?.run { ctaPendingText to ctaCompleteText } ?: (null to null)
            is TaskFullResponse.BrowserInternalAction -> action.browserInternal?.run { ctaPendingText to ctaCompleteText } ?: (null to null)
            is TaskFullResponse.NoCtaAction -> action.noCta?.run { ctaPendingText to ctaCompleteText } ?: (null to null)
            is TaskFullResponse.AppointmentAction,
            is TaskFullResponse.UnregisteredAction -> "" to ""
        }

        // Translates the full action variant to its basic counterpart, so Task.action gets the
        // same kind of value the basic mapper passes through. BrowserInternalAction becomes
        // BrowseAction and the payload is dropped, which is why the CTA texts are taken out first.
        // Neither when has an else branch, so a new action variant has to be added to both.
        val actionBasic  = when (i.action) {
            is TaskFullResponse.NoneAction -> TaskBasicResponse.NoneAction
            is TaskFullResponse.BrowserInternalAction -> TaskBasicResponse.BrowseAction
            is TaskFullResponse.AppointmentAction -> TaskBasicResponse.AppointmentAction
            is TaskFullResponse.UnregisteredAction -> TaskBasicResponse.UnregisteredAction
            is TaskFullResponse.NoCtaAction -> TaskBasicResponse.NoCtaAction
        }

        // Example: a NoneAction whose none payload is null yields "" for both buttonText and
        // buttonTextAlt. An AppointmentAction also yields "" for both, whatever it carries.
        return Task(
            cardId = i.id,
            pillar = appointmentMapper.transform(i.pillar),
            videoUri = i.videoUrl,
            posterUrl = i.posterUrl,
            graphicUrl = i.graphicUrl,
            graphicUrlDetails = i.graphicUrlDetails,
            title = i.name ?: "",
            creator = i.creatorName ?: "",
            creatorAvatarUrl = i.creatorAvatar,
            recommender = i.coachName ?: "",
            recommenderAvatarUrl = i.coachAvatar,
            complete = i.isCompleted == true,
            buttonText = pending ?: "",
            buttonTextAlt = complete ?: "",
            action = actionBasic,
            startMillis = i.taskInt,
            isToday = i.isToday == true,
            taskDate = i.taskDate ?: "",
            orderText = i.orderText ?: "",
            description = i.description ?: "",
            startTime = i.startStr,
            duration = i.duration,
            location = i.location,
            programId = i.programId,
            programName = i.programName ?: "",
            programType = i.programType ?: "",
            assignmentId = i.assignmentId ?: 0,
            contentType = i.contentType ?: "",
            documentUrl = i.documentUrl,
            linkUrl = i.linkUrl,
            linkText = i.linkText,
            appointment = i.appointment
        )
    }
}
