/*
 * Checks how WorkoutTaskMapper fills a Workout2 from a workout task, depending on its action: a
 * smart action, an AF action or none. Only equipment goes through a real rule. Body parts and
 * alternates map to empty lists, so the assertions see only the mapper's own choices.
 */
package app.data.mapper

import app.pillar.PillarMapper
import app.workout2.Workout2
import com.norvorio.programenginesdk.data.model.remote.BodyPart
import com.norvorio.programenginesdk.data.model.remote.Equipment
import com.norvorio.programenginesdk.data.model.remote.ExercisePreview
import com.norvorio.programenginesdk.data.model.remote.PillarRemote
import com.norvorio.programenginesdk.data.model.remote.SectionPreview
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutAlternateResponse
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse.WorkoutAfAction
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse.WorkoutSmartAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class WorkoutTaskMapperTest {
    private val mapper = WorkoutTaskMapper(
        PillarMapper(),
        ListMapper<Equipment, String> { it.orEmpty().mapNotNull { e -> e.name } },
        ListMapper<BodyPart, String> { emptyList() },
        ListMapper<TaskWorkoutAlternateResponse, Workout2> { emptyList() }
    )
    /**
     * Positional pillar fixture; its name, Strength, is what the badge check reads.
     */
    private val pillar = PillarRemote(1, "Strength", "p", "t", "d", "cb", "cp", "cs", "clb", "clt", "dhb", "dlb", "dlt", true)

    /**
     * Task with every optional field null, one Bench item and an empty description; only the
     * action and id vary between cases.
     */
    private fun response(action: TaskWorkoutResponse.Action?, id: Int? = 5) = TaskWorkoutResponse(
        action = action, className = null, coachAvatar = null, coachName = null, creatorAvatar = null,
        creatorName = null, description = "", duration = null, intensity = null, isCompleted = null, location = null,
        name = "Legs", pillar = pillar, taskDate = null, taskInt = null, taskWeek = null, isStarted = null, id = id,
        equipment = listOf(Equipment(name = "Bench"))
    )

    @Test
    fun smartActionGivesItsTextsSettingsAndSectionedExercises() {
        // The settings object is passed through whole, but its workoutId 9 does not become
        // trainingWorkoutId, which stays 0 for a smart workout.
        val settings = TaskWorkoutResponse.WorkoutSettings(workoutId = 9)
        val smart = WorkoutSmartAction(WorkoutSmartAction.WorkoutSmart(
            ctaCompleteText = "Done", ctaPendingText = "Start", settings = settings, buildToken = "tok",
            sections = listOf(SectionPreview(name = "Main", exercises = listOf(ExercisePreview(name = "Squat"))))
        ))

        val workout = mapper.transform(response(smart))

        assertEquals(true, workout.isSmartWorkout)
        assertEquals(0, workout.trainingWorkoutId)
        // A smart workout gets an empty bodyFocus and a null description, even though the task's
        // description is an empty string.
        assertEquals("", workout.bodyFocus)
        assertNull(workout.description)
        // Pending text goes to buttonText, complete text to buttonTextAlt, and the close text is
        // empty.
        assertEquals(listOf("Start", "Done", ""), listOf(workout.buttonText, workout.buttonTextAlt, workout.buttonTextClose))
        assertEquals(settings, workout.smartSettings)
        assertEquals("tok", workout.buildToken)
        // Each exercise becomes one item tagged with its section name.
        assertEquals(listOf("Main" to "Squat"), workout.workoutData!!.map { it.sectionName to it.name })
        // The badge name is the pillar name upper-cased.
        assertEquals("STRENGTH", workout.badge.name)
        assertEquals(listOf("Bench"), workout.equipment)
    }

    @Test
    fun afActionGivesItsWorkoutIdAndOtherActionsLeaveActionFieldsEmpty() {
        // A null complete text is allowed here; only the pending text is checked.
        val af = WorkoutAfAction(WorkoutAfAction.WorkoutAf(actionId = 42, ctaCompleteText = null, ctaPendingText = "Go"))
        val afWorkout = mapper.transform(response(af))
        // The AF action id 42 becomes trainingWorkoutId.
        assertEquals(42, afWorkout.trainingWorkoutId)
        assertEquals(false, afWorkout.isSmartWorkout)
        // Unlike a smart workout, an AF workout leaves bodyFocus null rather than empty.
        assertNull(afWorkout.bodyFocus)
        assertEquals("Go", afWorkout.buttonText)

        // A task with no action gets defaults: id 0, empty button text, and no exercises or build
        // token.
        val plain = mapper.transform(response(null))
        assertEquals(listOf(0, "", null, null), listOf(plain.trainingWorkoutId, plain.buttonText, plain.workoutData, plain.buildToken))
    }
}
