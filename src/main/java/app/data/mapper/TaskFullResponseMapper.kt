package app.data.mapper

import com.norvorio.programenginesdk.data.model.remote.PillarRemote
import com.norvorio.programenginesdk.data.model.remote.TaskBasicResponse
import com.norvorio.programenginesdk.data.model.remote.TaskFullResponse
import app.workout2.Badge
import app.workout2.Task

/**
 * Maps the full task payload to a Task, additionally deriving the deep-link url and label from the
 * action variant.
 */
class TaskFullResponseMapper(
    private val appointmentMapper: Mapper<PillarRemote, Badge>
) : Mapper<TaskFullResponse, Task> {

    override fun transform(input: TaskFullResponse): Task {
        val i = input

        // NoneAction reads its cta and BrowserInternalAction its link; a missing cta or link
        // yields nulls, which later become empty strings. The other three variants give empty
        // strings directly.
        val (url, label) = when (i.action) {
            is TaskFullResponse.NoneAction -> {
                (i.action as TaskFullResponse.NoneAction).cta?.run { ctaUrl to ctaLabel } ?: (null to null)
            }
            is TaskFullResponse.BrowserInternalAction -> {
                (i.action as TaskFullResponse.BrowserInternalAction).link?.run { deeplink to extra } ?: (null to null)
            }
            is TaskFullResponse.AppointmentAction,
            is TaskFullResponse.UnregisteredAction,
            is TaskFullResponse.NoCtaAction -> "" to  ""
        }

        // Each full-response action variant is mapped one to one onto its basic counterpart;
        // BrowserInternalAction becomes BrowseAction. The when has no else branch, so a new
        // variant must be added here to compile.
        val actionBasic  = when (i.action) {
            is TaskFullResponse.NoneAction -> TaskBasicResponse.NoneAction
            is TaskFullResponse.BrowserInternalAction -> TaskBasicResponse.BrowseAction
            is TaskFullResponse.AppointmentAction -> TaskBasicResponse.AppointmentAction
            is TaskFullResponse.UnregisteredAction -> TaskBasicResponse.UnregisteredAction
            is TaskFullResponse.NoCtaAction -> TaskBasicResponse.NoCtaAction
        }

        // Unlike the basic mapper, reminderTime, levelUp and coachAction default to empty strings
        // and duration defaults to 0. coachImage is filled from isoDate here as well.
        return Task(
            order = i.order,
            pillar = appointmentMapper.transform(i.pillar),
            isComplete = i.isComplete,
            score = i.score,
            scoreUnit = "",
            differential = i.differential,
            status = i.status,
            label = i.label ?: "",
            image = i.image ?: "",
            option = i.option,
            description = i.description ?: "",
            externalId = i.externalId,
            isoDate = i.isoDate ?: "",
            newFeature = i.newFeature ?: false,
            scoreType = "",
            deepLinkUrl = url ?: "",
            deepLinkLabel = label ?: "",
            action = actionBasic,
            id = i.id,
            showStreak = i.showStreak == true,
            coachName = i.coachName ?: "",
            category = i.category ?: "",
            coachImage = i.isoDate ?: "",
            reminderTime = i.reminderTime ?: "",
            levelUp = i.levelUp ?: "",
            coachAction = i.coachAction ?: "",
            number = i.number,
            workoutImage = i.workoutImage ?: "",
            workoutType = i.workoutType ?: "",
            duration = i.duration ?: 0,
            workoutID = i.workoutID ?: "",
            websiteUrl = i.websiteUrl,
            sessionCategory = i.sessionCategory,
            videoUrl = i.videoUrl,
            appointment = i.appointment
        )
    }
}
