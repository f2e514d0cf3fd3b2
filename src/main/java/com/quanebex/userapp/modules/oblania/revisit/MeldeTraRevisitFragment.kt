package com.quanebex.userapp.modules.oblania.revisit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.injection.ui.InjectableFragment
import insets.ListHashHelper
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.oblania.MeldeTraPlayerModel
import com.quanebex.userapp.modules.oblania.data.WorkoutDataViewModel
import com.quanebex.userapp.shared.android.navigateToWithOptions
import databinding.ApiResult
import oblania.nav.ActionMeldeTraRevisitFragmentToMeldeTraPlayerFragment
import oblania.nav.MeldeTraRevisitFragmentArgs
import oblania.nav.ActionMeldeTraRevisitFragmentToMeldeTraCompleteRatingFragment

class MeldeTraRevisitFragment: InjectableFragment() {

    private val navArgs by navArgs<MeldeTraRevisitFragmentArgs>()

    private var binding : ApiResult? = null
    private val workoutViewModel : WorkoutDataViewModel by activityViewModels<WorkoutDataViewModel>()

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun startWorkoutRevisit(fragment: MeldeTraRevisitFragment) {
            val meldeTraModel = fragment.navArgs.model.aiCompleteWorkoutModel.meldeTraModel
            val workoutViewModel = fragment.workoutViewModel
            if (meldeTraModel != null) {
                workoutViewModel.meldeTraPlayerData.value = workoutViewModel.meldeTraPlayerData.value?.copy(
                    meldeTraModel = meldeTraModel
                )
            }
            val model = MeldeTraPlayerModel(
                moveToUnfinishedExercise = true,
                isStarted = true,
                shouldStart = false
            )
            fragment.navigateToWithOptions(
                ActionMeldeTraRevisitFragmentToMeldeTraPlayerFragment(model),
                null
            )
        }
    }

    override fun getScreenName(): String {
        return "Revisit Workout"
    }

    override fun onCreateView(inflator: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(requireActivity())
            .inflate(
                R.layout.fragment_ai_workout_revisit,
                container,
                false
            )
        binding = ApiResult.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(view, ListHashHelper())
        binding!!.apply {
            revisitButton.setOnClickListener { startWorkoutRevisit(this@MeldeTraRevisitFragment) }
            // Leaving the skipped sets goes on to the rating with the workout as it stands.
            cancelButton.setOnClickListener {
                navigateToWithOptions(
                    ActionMeldeTraRevisitFragmentToMeldeTraCompleteRatingFragment(navArgs.model.aiCompleteWorkoutModel),
                    null
                )
            }

            val resources = requireContext().resources
            val skippedExercises = navArgs.model.skippedCount
            val quantityString = resources.getQuantityString(
                R.plurals.workout_revisit_count, // Plural resource ID
                skippedExercises     // Quantity to format the plural string
            )
            val skippedTextValue = String.format(quantityString, skippedExercises)

            skippedExercise.text = skippedTextValue
        }
    }

}
