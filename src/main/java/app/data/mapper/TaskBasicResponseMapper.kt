/*
 * Converts a basic task payload into a Task field by field. The pillar goes through the injected
 * mapper and the rest is copied. Nullable URLs, times, duration, location and program id are
 * passed on as they are, while the named text fields, the flags and the assignment id get
 * defaults.
 */
package app.data.mapper

import com.norvorio.programenginesdk.data.model.remote.PillarRemote
import com.norvorio.programenginesdk.data.model.remote.TaskBasicResponse
import app.workout2.Badge
import app.workout2.Task

/**
 * Maps the basic task payload to a Task, substituting empty strings and false for absent optional
 * text and flag fields.
 */
class TaskBasicResponseMapper(
    private val appointmentMapper: Mapper<PillarRemote, Badge>
) : Mapper<TaskBasicResponse, Task> {

    /**
     * The action is passed through unchanged.
     */
    override fun transform(input: TaskBasicResponse): Task {
        val i = input
        // Because the flags are compared with true and assignmentId falls back to 0, a Task can't
        // tell an absent value from an explicit false or 0. No button texts are passed here, while
        // TaskFullResponseMapper fills them from the action.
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
            action = i.action,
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
            appointment = i.appointment
        )
    }
}
