/*
 * Keeps the answers of an onboarding health questionnaire in two Compose state holders and turns
 * each tapped option into a new copied state. onOptionSelected picks a branch by the option's
 * type. Single-choice answers toggle through nullIfEqual. Multi-choice answers toggle membership
 * in a set, and the goal and location branches also derive dependent fields from the reference
 * state that provideState returns. Every call ends with setContinueEnabled, which receives whether
 * the answer just edited is non-empty.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.quanebex.userapp.modules.onboarding.presentation.components.CardioLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.Equipment
import com.quanebex.userapp.modules.onboarding.presentation.components.Gender
import com.quanebex.userapp.modules.onboarding.presentation.components.GeneralFitnessLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.Goal
import com.quanebex.userapp.modules.onboarding.presentation.components.Pain
import com.quanebex.userapp.modules.onboarding.presentation.components.StrengthExperience
import com.quanebex.userapp.modules.onboarding.presentation.components.StrengthLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.WorkoutDuration
import com.quanebex.userapp.modules.onboarding.presentation.components.WorkoutLocation
import com.quanebex.userapp.shared.android.BaseViewModel
import app.onboarding.model.HealthAssessment
import app.onboarding.model.HealthData
import app.onboarding.model.HealthData.HealthParam
import app.onboarding.GoalName
import app.onboarding.Injury
import options.Option

abstract class AbstractHealthAssessmentViewModel<D: BaseViewModel.UiState>(
    protected val context: Context,
) : BaseViewModel<D>(null) {
    /**
     * Holds the personal answers: the Gender branch writes it, and computeWeightGoal reads the
     * current weight from it.
     */
    private val assessmentState = mutableStateOf(HealthData())
    private val screenState = mutableStateOf(HealthAssessment())

    protected fun getAssessmentState() = assessmentState.value
    protected fun getScreenState() = screenState.value

    /**
     * Reference assessment, read again on each Goal, GoalName and WorkoutLocation selection to
     * restore the earlier primary goal, goal weight and equipment.
     */
    protected abstract fun provideState(): HealthAssessment
    protected abstract fun setContinueEnabled(value: Boolean)

    protected fun setAssessmentState(value: HealthData) {
        assessmentState.value = value
    }

    protected fun setScreenState(value: HealthAssessment) {
        screenState.value = value
    }

    fun <T : Option> onOptionSelected(option: T) {
        val state = when(option) {
            is Gender -> {
                // Tapping the selected gender again clears it to null, which disables continue.
                val gender = getAssessmentState().gender.nullIfEqual(option)
                // Height is overwritten on every gender tap: MALE gets one fixed default, and
                // every other gender, including a cleared selection, gets the other; both have
                // isMetric false.
                val height = if (gender == Gender.MALE) { HealthParam(paramValue = 170.0, isMetric = false) } else { HealthParam(paramValue = 154.0, isMetric = false) }
                assessmentState.value = getAssessmentState().copy(gender = gender, height = height)
                gender != null
            }

            is GeneralFitnessLevel -> getScreenState().generalFitnessLevel.nullIfEqual(option).also {
                setScreenState(
                    getScreenState().copy(generalFitnessLevel = it)
                )
            } != null

            is StrengthLevel -> getScreenState().strengthLevel.nullIfEqual(option).also {
                setScreenState(getScreenState().copy(strengthLevel = it))
            } != null

            is StrengthExperience -> getScreenState().strengthExperience.nullIfEqual(option).also {
                setScreenState(getScreenState().copy(strengthExperience = it))
            } != null

            is CardioLevel -> getScreenState().cardioLevel.nullIfEqual(option).also {
                setScreenState(getScreenState().copy(cardioLevel = it))
            } != null

            is Pain, is Injury -> {
                // Pain and Injury values share one set and toggle independently, so continue stays
                // enabled while any value remains.
                val updatedSet = getScreenState().painOrInjuries.toMutableSet()
                if (updatedSet.contains(option)) updatedSet.remove(option) else updatedSet.add(option)
                screenState.value = getScreenState().copy(painOrInjuries = updatedSet)
                updatedSet.isNotEmpty()
            }

            is Goal -> {
                val initialOption = provideState()
                val updatedSet = getScreenState().goals.toMutableSet()
                if (updatedSet.contains(option)) updatedSet.remove(option) else updatedSet.add(option)
                // A lone goal becomes primary, and a set equal to the reference goals restores the
                // reference primary goal. Otherwise the primary goal is cleared: {STRENGTH} gives
                // STRENGTH, and {STRENGTH, ENDURANCE} that differs from the reference gives null.
                val primaryGoal: Goal? = if (updatedSet.size == 1) {
                    updatedSet.single()
                } else if (initialOption.goals == updatedSet) {
                    initialOption.primaryGoal
                } else {
                    null
                }
                // The else branch evaluates null ?: computeWeightGoal(...). The reference goal
                // weight is therefore kept only when the primary goal matches the reference one,
                // both null included. Otherwise a weight is computed, with loss priority only for
                // the set {LOSE_WEIGHT}.
                val goalWeight = if (initialOption.primaryGoal == primaryGoal) initialOption.goalWeight else null
                    ?:computeWeightGoal(loseWeightPriority = updatedSet.size == 1 && updatedSet.single() == Goal.LOSE_WEIGHT)

                screenState.value = getScreenState().copy(
                    goals = updatedSet,
                    primaryGoal = primaryGoal,
                    goalWeight = goalWeight,
                )
                updatedSet.isNotEmpty()
            }

            is GoalName -> {
                val initialOption = provideState()
                // Toggles only the primary goal and leaves the goals set untouched; goal weight
                // follows the same keep-or-compute rule as the Goal branch, with loss priority
                // when the tapped goal is LOSE_WEIGHT.
                val primaryGoal = getScreenState().primaryGoal.nullIfEqual(option.goal)
                val goalWeight = if (initialOption.primaryGoal == primaryGoal) initialOption.goalWeight else null
                    ?: computeWeightGoal(option.goal == Goal.LOSE_WEIGHT)

                screenState.value = getScreenState().copy(
                    primaryGoal = primaryGoal,
                    goalWeight = goalWeight,
                )
                primaryGoal != null
            }

            is WorkoutDuration -> getScreenState().workoutDuration.nullIfEqual(option).also {
                setScreenState(getScreenState().copy(workoutDuration = it))
            } != null

            is WorkoutLocation -> {
                val initialOption = provideState()
                val updatedSet = getScreenState().workoutLocation.toMutableSet()
                if (updatedSet.contains(option)) updatedSet.remove(option) else updatedSet.add(option)
                // Equipment is restored from the reference state while AT_HOME is selected and
                // emptied otherwise, because the else branch evaluates null ?: emptySet().
                val equipmentSet = if (updatedSet.contains(WorkoutLocation.AT_HOME)) initialOption.equipments else null
                    ?: emptySet()
                screenState.value = getScreenState().copy(
                    workoutLocation = updatedSet,
                    equipments = equipmentSet,
                )
                updatedSet.isNotEmpty()
            }

            is Equipment -> {
                val updatedSet = getScreenState().equipments.toMutableSet()
                // "none" and the actual equipment exclude each other
                updatedSet.removeIf { (option == Equipment.NONE) != (it == Equipment.NONE) }
                val equipmentsSet = updatedSet.toMutableSet()
                // Membership is checked after the exclusion filter. {DUMBBELLS} plus a NONE tap
                // gives {NONE}. {NONE} plus a NONE tap gives an empty set and disables continue.
                // {NONE} plus a ROWER tap gives {ROWER}.
                if (updatedSet.contains(option)) equipmentsSet.remove(option) else equipmentsSet.add(option)
                screenState.value = getScreenState().copy(
                    equipments = equipmentsSet,
                )
                equipmentsSet.isNotEmpty()
            }

            else -> false
        }
        setContinueEnabled(state)
    }

    private fun computeWeightGoal(loseWeightPriority: Boolean): HealthParam {
        val screenState = getScreenState()
        // An existing positive goal weight is reused only under loss priority. Otherwise a new
        // value is built in the goal weight's current unit, and without loss priority that value
        // is 0.0.
        return screenState.goalWeight.takeIf { it.paramValue > 0.0 && loseWeightPriority } ?: HealthParam(
            paramValue = when {
                // suggest a target a little below the current weight
                loseWeightPriority -> when {
                    // A metric weight of 80.0 gives 75.0, and a non-metric 70.0 gives 65.47. A
                    // weight below its threshold is returned unchanged, so the subtraction never
                    // yields less than 1.0 or 0.45.
                    screenState.goalWeight.isMetric && getAssessmentState().weight.paramValue >= 6.0 -> getAssessmentState().weight.paramValue.minus(5)
                    !screenState.goalWeight.isMetric && getAssessmentState().weight.paramValue >= 4.98 -> getAssessmentState().weight.paramValue.minus(4.53)
                    else -> getAssessmentState().weight.paramValue
                }
                else -> 0.0
            },
            isMetric = screenState.goalWeight.isMetric
        )
    }

    companion object {
        /**
         * Returns null when the incoming option equals the current one, so a second tap deselects,
         * and returns the incoming option otherwise; two nulls also give null.
         */
        fun <T : Option> T?.nullIfEqual(incoming: T?): T? = if (this == incoming) null else incoming
    }
}
