/*
 * Four directions out of the workout player screen; each passes one model under the key "model"
 * through bundleOf.
 */
package privevio

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.oblania.AiCompleteWorkoutModel
import com.quanebex.userapp.modules.oblania.AiExerciseAlternativesModel
import com.quanebex.userapp.modules.oblania.AiPerformedWorkoutRevisitModel
import com.quanebex.userapp.modules.oblania.sets.MeldeTraEditModel

/** From the workout player to the rating of the finished workout. */
data class ToAiCompleteWorkout(val model: AiCompleteWorkoutModel) : NavDirections {
    /**
     * This action belongs to the player screen, so navigating with it from any other destination
     * throws.
     */
    override val actionId: Int get() = R.id.action_meldeTraPlayerFragment_to_meldeTraCompleteRatingFragment
    /**
     * bundleOf picks the put method from the model's runtime type and throws
     * IllegalArgumentException for a type a Bundle cannot hold.
     */
    override val arguments: Bundle get() = bundleOf("model" to model)
}

/** From the workout player to the review of the skipped exercises. */
data class ToAiPerformedWorkoutRevisit(val model: AiPerformedWorkoutRevisitModel) : NavDirections {
    override val actionId: Int get() = R.id.action_meldeTraPlayerFragment_to_meldeTraRevisitFragment
    /**
     * The Bundle is rebuilt on every read, and the receiving screen must read the same "model"
     * key.
     */
    override val arguments: Bundle get() = bundleOf("model" to model)
}

/** From the workout player to the alternatives of an exercise. */
data class ToAiExerciseAlternatives(val model: AiExerciseAlternativesModel) : NavDirections {
    override val actionId: Int get() = R.id.action_meldeTraPlayerFragment_to_aiExerciseAlternativesFragment
    /**
     * Like the other three, the target screen receives its model under the shared "model" key.
     */
    override val arguments: Bundle get() = bundleOf("model" to model)
}

/** From the workout player to the edit sheet of an exercise's sets. */
data class ToMeldeTraEdit(val model: MeldeTraEditModel) : NavDirections {
    override val actionId: Int get() = R.id.action_meldeTraPlayerFragment_to_meldeTraEditDialogFragment
    override val arguments: Bundle get() = bundleOf("model" to model)
}
