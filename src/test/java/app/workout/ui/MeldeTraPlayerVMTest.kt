/*
 * Checks MeldeTraPlayerVM's set lookup and start flagging, and the content comparison in
 * WorkoutSectionDiffCallback. Each test uses minimal segments that hold one group of sets.
 */
package app.workout.ui

import app.oblania.sets.WorkoutSectionDiffCallback
import com.quanebex.userapp.modules.oblania.ExerciseSet
import com.quanebex.userapp.modules.oblania.data.AiContent
import com.quanebex.userapp.modules.oblania.data.AiExercise
import com.quanebex.userapp.modules.oblania.data.AiExerciseOptionType
import com.quanebex.userapp.modules.oblania.data.AiExerciseOptions
import com.quanebex.userapp.modules.oblania.data.AiSegmentType
import com.quanebex.userapp.modules.oblania.data.ExerciseInt
import com.quanebex.userapp.modules.oblania.data.ResistanceUnits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MeldeTraPlayerVMTest {
    /**
     * The first argument becomes absoluteIndex, as the assertions read it back; completed is the
     * only content field the tests vary.
     */
    private fun set(index: Int, completed: Boolean? = null): ExerciseSet {
        val exercise = AiExercise(null, 1, "Squat", emptyList(), null, null, AiExerciseOptionType.PRESCRIBED)
        val none = ExerciseInt(null)
        val content = AiContent(
            null, AiExerciseOptions(exercise, null, null, null), index, null, null, null, null, null, 10, null,
            null, null, ResistanceUnits.WEIGHT, none, none, none, none, completed, null,
        )
        return ExerciseSet(index, 0, 0, 0, 0, content, false, ExerciseSet.State.COMMON, none, null, null, none, none, false, null, false)
    }

    /**
     * Every segment has the STRENGTH type and one group. The type argument sets that group's type,
     * which the diff tests vary.
     */
    private fun segment(type: AiSegmentType?, vararg sets: ExerciseSet) =
        MeldeTraItemState(1, 0, 0, AiSegmentType.STRENGTH, null, listOf(ExerciseSetGroup(1, 0, 0, type, sets.toList())))

    private fun state(vararg segments: MeldeTraItemState) =
        MeldeTraPlayerVM(programEngineId = 1, programEngineName = "", trainingWorkoutId = 1, title = "", requirementsText = emptyList(),
            segments = segments.toList(), currentSegmentPosition = 0, currentExercisePosition = 0, currentSetPosition = 0, currentExerciseIndex = 0)

    @Test
    fun setsAreOrderedByAbsoluteIndexAcrossSegmentsAndStartFlagsEveryGroup() {
        // Sets 3 and 1 sit in the first segment and set 2 in the second, so sorting must cross
        // segments to give 1, 2, 3.
        val vm = state(segment(null, set(3), set(1)), segment(null, set(2)))
        assertEquals(listOf(1, 2, 3), vm.getExerciseSets().map { it.absoluteIndex })
        // Lookup goes by absolute index, here finding the set held in the second segment.
        assertEquals(2, vm.findExerciseSet(2)?.absoluteIndex)
        // Starting marks the state started and flags every group as a sequence.
        val started = vm.withSetsUpdated(true)
        assertTrue(started.isStartedInternal && started.segments.all { s -> s.groups.all { it.isSequence } })
    }

    @Test
    fun sectionDiffSeesCompletionAndGroupTypeChanges() {
        val diff = WorkoutSectionDiffCallback()
        val before = segment(AiSegmentType.CIRCUIT, set(1))
        // Two separately built but equal segments compare the same, so the comparison is by
        // content, not identity.
        assertTrue(diff.areContentsTheSame(before, segment(AiSegmentType.CIRCUIT, set(1))))
        // A set turning completed counts as a content change, and so does a change of group type.
        assertFalse(diff.areContentsTheSame(before, segment(AiSegmentType.CIRCUIT, set(1, completed = true))))
        assertFalse(diff.areContentsTheSame(before, segment(AiSegmentType.SET, set(1))))
    }

    @Test
    fun sectionDiffSeesAnAddedSet() {
        val diff = WorkoutSectionDiffCallback()
        // A second set added to the group also counts as changed.
        assertFalse(diff.areContentsTheSame(segment(AiSegmentType.CIRCUIT, set(1)), segment(AiSegmentType.CIRCUIT, set(1), set(2))))
    }
}
