package app.data.mapper

import app.workout2.Badge
import app.workout2.Workout2
import com.norvorio.programenginesdk.data.model.remote.BodyPart
import com.norvorio.programenginesdk.data.model.remote.Equipment
import com.norvorio.programenginesdk.data.model.remote.PillarRemote
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutAlternateResponse
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse.WorkoutAfAction
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse.WorkoutSmartAction

/**
 * Converts an alternate workout into a Workout2. Smart and AF actions carry the CTA texts,
 * settings and exercise sections, while any other action leaves them empty or null.
 */
class WorkoutMapper(
    private val exerciseMapper: Mapper<PillarRemote, Badge>,
    private val nameMapper: ListMapper<Equipment, String>,
    private val tagListMapper: ListMapper<BodyPart, String>
) : Mapper<TaskWorkoutAlternateResponse, Workout2> {

    override fun transform(input: TaskWorkoutAlternateResponse): Workout2 {
        val af = (input.action as? WorkoutAfAction)?.workoutAf
        val smart = (input.action as? WorkoutSmartAction)?.workoutSmart
        return Workout2(
            taskId = input.id,
            brandUserId = input.brandUserId,
            memberId = input.memberId,
            isSmartWorkout = input.action is WorkoutSmartAction,
            // A missing AF block or action id maps to 0.
            trainingWorkoutId = af?.actionId ?: 0,
            badge = exerciseMapper.transform(input.pillar),
            videoUri = input.videoUrl,
            posterUrl = input.posterUrl,
            graphicUrl = input.graphicUrl,
            graphicUrlDetails = input.graphicUrlDetails,
            title = input.name ?: "",
            description = input.description,
            creator = input.creatorName ?: "",
            creatorAvatarUrl = input.creatorAvatar,
            recommender = input.coachName ?: "",
            recommenderAvatarUrl = input.coachAvatar,
            duration = input.duration,
            intensity = input.intensity,
            intensityInt = input.intensityInt,
            location = input.location,
            startTime = input.startStr,
            orderText = input.orderText ?: "",
            isComplete = input.isCompleted == true,
            isManuallyCompleted = input.isManuallyCompleted == true,
            completedInt = input.completedInt,
            equipment = nameMapper.transform(input.equipment),
            buttonText = af?.ctaPendingText ?: smart?.ctaPendingText ?: "",
            buttonTextAlt = af?.ctaCompleteText ?: smart?.ctaCompleteText ?: "",
            buttonTextClose = af?.ctaCloseText ?: smart?.ctaCloseText ?: "",
            programId = input.programId,
            programName = input.programName ?: "",
            assignmentId = input.assignmentId ?: 0,
            isStarted = input.isStarted == true,
            isCompleted = input.isCompleted == true,
            workoutType = input.workoutType ?: "",
            workoutBodyParts = tagListMapper.transform(input.workoutBodyParts),
            // Exercises from every section, each tagged with its section's name; null without sections.
            workoutData = (af?.sections ?: smart?.sections)?.flatMap { section ->
                section.exercises.orEmpty().map { WorkoutMapper2(section.name).transform(it) }
            },
            smartSettings = af?.settings ?: smart?.settings
        )
    }
}
