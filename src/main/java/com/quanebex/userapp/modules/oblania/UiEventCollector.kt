/*
 * Turns one-shot presenter effects into UI work on the player fragment. An exercise note opens a
 * bottom dialog, and Stopped navigates up. The remaining effects navigate with no nav options to
 * the completion, revisit, alternatives or edit screen. Each of these wraps the effect's data in a
 * model for its destination. Effects are handled one at a time as they arrive, and no state is
 * kept between them.
 */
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

internal class UiEventCollector(
    private val fragment: MeldeTraPlayerFragment,
) : FlowCollector<MeldeTraPlayerPresenter.Effect> {

    override suspend fun emit(value: MeldeTraPlayerPresenter.Effect) {
        when (val effect = value) {
            is MeldeTraPlayerPresenter.Effect.ShowExerciseNote -> {
                // The note, if present, goes into the arguments through putMessage, the same way
                // the message dialogs receive their model.
                val args = Bundle().apply {
                    // A null note leaves the bundle empty, but the dialog is still shown.
                    effect.note?.run {
                        putMessage(this)
                    }
                }

                ExerciseNoteBottomDialog().apply {
                    this.arguments = args
                    // The dialog is added to the child fragment manager with no tag, so a second
                    // note effect shows another dialog rather than replacing the first.
                    show(fragment.childFragmentManager!!, null)
                }
            }

            is MeldeTraPlayerPresenter.Effect.Finished -> fragment.navigateToWithOptions(
                directions = ToAiCompleteWorkout(effect.model),
                navOptions = null
            )

            is MeldeTraPlayerPresenter.Effect.Revisit -> fragment.navigateToWithOptions(
                directions = ToAiPerformedWorkoutRevisit(
                    AiPerformedWorkoutRevisitModel(effect.size, effect.model)
                ),
                navOptions = null
            )

            is MeldeTraPlayerPresenter.Effect.Stopped -> NavHostFragment.findNavController(fragment).navigateUp()
            is MeldeTraPlayerPresenter.Effect.ShowExerciseAlternatives -> fragment.navigateToWithOptions(
                directions = ToAiExerciseAlternatives(
                    AiExerciseAlternativesModel(effect.set, effect.sets)
                ),
                navOptions = null
            )

            is MeldeTraPlayerPresenter.Effect.ShowUntouched -> fragment.navigateToWithOptions(
                directions = ToMeldeTraEdit(MeldeTraEditModel(effect.sets)),
                navOptions = null
            )
        }
    }
}
