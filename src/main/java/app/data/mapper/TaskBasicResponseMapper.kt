package app.data.mapper

import com.norvorio.programenginesdk.data.model.remote.PillarRemote
import com.norvorio.programenginesdk.data.model.remote.TaskBasicResponse
import app.workout2.Badge
import app.workout2.Task

/**
 * Maps the basic task payload to a Task, substituting empty strings and false for absent optional
 * fields so the Task never carries those nulls.
 */
class TaskBasicResponseMapper(
    private val appointmentMapper: Mapper<PillarRemote, Badge>
) : Mapper<TaskBasicResponse, Task> {

    /**
     * The action is passed through unchanged, and scoreUnit and scoreType are always empty because
     * this payload does not provide them.
     */
    override fun transform(input: TaskBasicResponse): Task {
        val i = input
        // coachImage is filled from isoDate, so it holds the date string or an empty one.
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
            action = i.action,
            id = i.id,
            showStreak = i.showStreak == true,
            coachName = i.coachName ?: "",
            category = i.category ?: "",
            coachImage = i.isoDate ?: "",
            reminderTime = i.reminderTime,
            levelUp = i.levelUp,
            coachAction = i.coachAction,
            workoutID = i.workoutID ?: "",
            appointment = i.appointment,
            number = i.number,
            workoutImage = i.workoutImage ?: "",
            workoutType = i.workoutType ?: ""
        )
    }
}
