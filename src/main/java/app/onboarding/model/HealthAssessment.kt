/*
 * Collects a user's onboarding answers about fitness level, pain or injuries, goals, goal weight,
 * weekly workout plan, locations, equipment and plan name in one immutable value.
 */
package app.onboarding.model

import options.Option
import com.quanebex.userapp.modules.onboarding.presentation.components.CardioLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.Equipment
import com.quanebex.userapp.modules.onboarding.presentation.components.GeneralFitnessLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.Goal
import com.quanebex.userapp.modules.onboarding.presentation.components.StrengthExperience
import com.quanebex.userapp.modules.onboarding.presentation.components.StrengthLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.WorkoutDuration
import com.quanebex.userapp.modules.onboarding.presentation.components.WorkoutLocation

/**
 * Every field has a default, so an empty assessment can be built first and filled in one answer at
 * a time with copy. A null single choice or an empty set means that answer is still missing. Goal
 * weight starts at 0.0 with the metric flag off, and workouts per week start at 1.
 */
data class HealthAssessment(
    val generalFitnessLevel: GeneralFitnessLevel? = null,
    val strengthLevel: StrengthLevel? = null,
    val strengthExperience: StrengthExperience? = null,
    val cardioLevel: CardioLevel? = null,
    val painOrInjuries: Set<Option> = emptySet(),
    val goals: Set<Goal> = emptySet(),
    val primaryGoal: Goal? = null,
    val goalWeight: HealthData.HealthParam = HealthData.HealthParam(0.0, false),
    val workoutPerWeek: Int = 1,
    val workoutDuration: WorkoutDuration? = null,
    val workoutLocation: Set<WorkoutLocation> = emptySet(),
    val equipments: Set<Equipment> = emptySet(),
    val planName: String = "",
)
