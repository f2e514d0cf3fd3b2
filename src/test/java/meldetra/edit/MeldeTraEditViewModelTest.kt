/*
 * Builds the edit view model from one Row exercise set placed in a SavedStateHandle under model.
 * Time, reps and resistance are then stepped or typed through updateSetValue, and the set's
 * content is read back from uiState. The two tests pin the step sizes, typed input replacing the
 * value, and the refusals below zero and above the band limit.
 */
package meldetra.edit

import androidx.lifecycle.SavedStateHandle
import com.quanebex.userapp.modules.oblania.ExerciseSet
import com.quanebex.userapp.modules.oblania.components.utils.UnitFormatter
import com.quanebex.userapp.modules.oblania.data.AiContent
import com.quanebex.userapp.modules.oblania.data.AiExercise
import com.quanebex.userapp.modules.oblania.data.AiExerciseOptionType
import com.quanebex.userapp.modules.oblania.data.AiExerciseOptions
import com.quanebex.userapp.modules.oblania.data.ExerciseInt
import com.quanebex.userapp.modules.oblania.data.ResistanceUnits
import com.quanebex.userapp.modules.oblania.sets.MeldeTraEditModel
import com.quanebex.userapp.modules.oblania.sets.MeldeTraSetRepTimeType
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import com.quanebex.userapp.shared.utils.measurement.UnitType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import units.UnitPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MeldeTraEditViewModelTest {
    private val formatter = UnitFormatter.create(
        MeasureUnitsType.IMPERIAL, UnitPreferences(UnitType.INCHES, UnitType.MILES, UnitType.CALORIES, UnitType.POUNDS),
    )

    /**
     * Only the reps, the resistance, its units and the time vary between tests; every other field
     * of the content and the set is fixed.
     */
    private fun viewModel(reps: Int?, resistance: Double?, units: ResistanceUnits, time: Int?): MeldeTraEditViewModel {
        val exercise = AiExercise(null, 1, "Row", emptyList(), null, null, AiExerciseOptionType.PRESCRIBED)
        val none = ExerciseInt(null)
        val content = AiContent(
            null, AiExerciseOptions(exercise, null, null, null), 1, null, null, null, null, null, reps, null,
            resistance, null, units, none, none, ExerciseInt(time), none, null, null,
        )
        val set = ExerciseSet(0, 0, 0, 0, 0, content, false, ExerciseSet.State.COMMON, none, null, null, none, none, false, null, false)
        return MeldeTraEditViewModel(SavedStateHandle(mapOf("model" to MeldeTraEditModel(listOf(set)))))
    }

    private fun MeldeTraEditViewModel.content() = uiState.value.setRepTimeList[0].content

    @Test
    fun timeStepsByFiveFromTheTargetAndTypedValuesReplaceIt() {
        val vm = viewModel(10, null, ResistanceUnits.WEIGHT, 30)
        assertEquals("Row", vm.uiState.value.exerciseName)
        // Stepping up from a target of 30 with nothing yet performed gives 35, so time moves in
        // steps of 5 from the target.
        vm.updateSetValue(MeldeTraSetRepTimeType.TIME, true, 0, formatter, null)
        assertEquals(35, vm.content().timePerformed.value)
        // A typed value, here 12, replaces the performed time instead of stepping it.
        vm.updateSetValue(MeldeTraSetRepTimeType.TIME, true, 0, formatter, "12")
        assertEquals(12, vm.content().timePerformed.value)
        // Reps move in steps of one: stepping down from a target of 10 gives 9.
        vm.updateSetValue(MeldeTraSetRepTimeType.REPS, false, 0, formatter, null)
        assertEquals(9, vm.content().repsPerformed)
    }

    @Test
    fun valuesBelowZeroAndBandsAboveSixAreRefused() {
        val vm = viewModel(0, 6.0, ResistanceUnits.BAND, 3)
        // Each step here would cross a limit: time 3 down by 5 gives -2, reps 0 down gives -1, and
        // a band of 6 up gives 7. All three are refused, so the performed values stay null.
        vm.updateSetValue(MeldeTraSetRepTimeType.TIME, false, 0, formatter, null)
        vm.updateSetValue(MeldeTraSetRepTimeType.REPS, false, 0, formatter, null)
        vm.updateSetValue(MeldeTraSetRepTimeType.RESISTANCE, true, 0, formatter, null)
        assertEquals(null, vm.content().timePerformed.value)
        assertEquals(null, vm.content().repsPerformed)
        assertEquals(null, vm.content().resistancePerformed)
        // Stepping the band down from 6 is allowed and gives 5.0.
        vm.updateSetValue(MeldeTraSetRepTimeType.RESISTANCE, false, 0, formatter, null)
        assertEquals(5.0, vm.content().resistancePerformed!!, 0.0)
    }
}
