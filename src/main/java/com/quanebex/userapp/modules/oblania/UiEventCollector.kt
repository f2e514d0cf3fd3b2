package com.quanebex.userapp.modules.oblania

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.quanebex.userapp.modules.oblania.sets.MeldeTraEditModel
import com.quanebex.userapp.shared.android.navigateToWithOptions
import extras.putMessage
import kotlinx.coroutines.flow.FlowCollector
import privevio.ToAiCompleteWorkout
import privevio.ToAiExerciseAlternatives
import privevio.ToAiPerformedWorkoutRevisit
import privevio.ToMeldeTraEdit

/**
 * Turns one-off presenter effects into dialogs and navigation on the fragment.
 */
internal class UiEventCollector(
    private val fragment: MeldeTraPlayerFragment,
) : FlowCollector<MeldeTraPlayerPresenter.Effect> {

    override suspend fun emit(value: MeldeTraPlayerPresenter.Effect) {
        when (val effect = value) {
            is MeldeTraPlayerPresenter.Effect.ErrorMessage -> {
                val args = Bundle().apply {
                    // A null message leaves the bundle empty, but the dialog is still shown.
                    effect.message?.run {
                        putMessage(this)
                    }
                }

                ExerciseNoteBottomDialog().apply {
                    this.arguments = args
                    show(fragment.childFragmentManager!!, null)
                }
            }

            is MeldeTraPlayerPresenter.Effect.Finished -> fragment.navigateToWithOptions(
                action = ToAiCompleteWorkout(effect.workoutModel),
                navOptions = null
            )

            is MeldeTraPlayerPresenter.Effect.Revisit -> fragment.navigateToWithOptions(
                action = ToAiPerformedWorkoutRevisit(
                    AiPerformedWorkoutRevisitModel(effect.skippedCount, effect.aiCompleteWorkoutModel)
                ),
                navOptions = null
            )

            is MeldeTraPlayerPresenter.Effect.Stopped -> NavHostFragment.findNavController(fragment).navigateUp()
            is MeldeTraPlayerPresenter.Effect.SetAdvanced -> fragment.navigateToWithOptions(
                action = ToAiExerciseAlternatives(
                    AiExerciseAlternativesModel(effect.selectedSet, effect.exerciseSets)
                ),
                navOptions = null
            )

            is MeldeTraPlayerPresenter.Effect.Untouched -> fragment.navigateToWithOptions(
                action = ToMeldeTraEdit(MeldeTraEditModel(effect.workoutModel)),
                navOptions = null
            )
        }
    }
}
