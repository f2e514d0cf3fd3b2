/*
 * Keeps composable lambdas as top-level values for the edit plan screen. One renders only the
 * localized edit plan title. The two others build a fixed HealthAssessment and render
 * EditPlanScreenContent on the plan name question, with saving off and the Idle screen state. Each
 * profile is created inside its lambda, so every composition makes a fresh instance. That same
 * instance goes in as both profile and originalProfile, so the profile passed in never differs
 * from the original.
 */
package com.quanebex.userapp.modules.plan

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.onboarding.model.HealthAssessment
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.onboarding.presentation.components.CardioLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.Equipment
import com.quanebex.userapp.modules.onboarding.presentation.components.GeneralFitnessLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.Goal
import com.quanebex.userapp.modules.onboarding.presentation.components.HealthQuestion
import com.quanebex.userapp.modules.onboarding.presentation.components.StrengthExperience
import com.quanebex.userapp.modules.onboarding.presentation.components.StrengthLevel
import com.quanebex.userapp.modules.onboarding.presentation.components.WorkoutDuration
import com.quanebex.userapp.modules.onboarding.presentation.components.WorkoutLocation

/**
 * Takes no arguments and emits a single Text whose string is resolved from resources at
 * composition, so it follows the active locale and configuration.
 */
internal val editPlanContent: @Composable () -> Unit = {
  Text(
    text = stringResource(R.string.edit_plan_title),
  )
}

// Sample plan shown on the plan name question
internal val editPlanPreview1: @Composable () -> Unit = {
  val profile = HealthAssessment(
    generalFitnessLevel = GeneralFitnessLevel.`OPTION_1`,
    strengthLevel = StrengthLevel.`OPTION_1`,
    strengthExperience = StrengthExperience.`OPTION_1`,
    cardioLevel = CardioLevel.`OPTION_1`,
    motivationalGoals = setOf(Goal.ENDURANCE),
    goal = Goal.ENDURANCE,
    planWeek = 1,
    workoutDuration = WorkoutDuration.`OPTION_1`,
    locations = setOf(WorkoutLocation.ANYTIME_FITNESS),
    equipment = arrayOf(
      Equipment.ROWER,
      Equipment.DUMBBELLS,
    ).toSet(),
    planName = "Test Plan",
    totalWeeks = 144,
  )
  EditPlanScreenContent(
    activeQuestion = HealthQuestion.PLAN_NAME,
    profile = profile,
    originalProfile = profile,
    isSaving = false,
    screenState = EditPlanViewModel.ScreenState.Idle,
  )
}

// Sample plan shown on the plan name question
internal val editPlanPreview2: @Composable () -> Unit = {
  val profile = HealthAssessment(
    generalFitnessLevel = GeneralFitnessLevel.`OPTION_1`,
    strengthLevel = StrengthLevel.`OPTION_1`,
    strengthExperience = StrengthExperience.`OPTION_1`,
    cardioLevel = CardioLevel.`OPTION_1`,
    motivationalGoals = setOf(Goal.ENDURANCE),
    goal = Goal.ENDURANCE,
    planWeek = 1,
    workoutDuration = WorkoutDuration.`OPTION_1`,
    locations = setOf(WorkoutLocation.ANYTIME_FITNESS),
    equipment = arrayOf(
      Equipment.ROWER,
      Equipment.DUMBBELLS,
    ).toSet(),
    planName = "Test Plan",
    totalWeeks = 144,
  )
  EditPlanScreenContent(
    activeQuestion = HealthQuestion.PLAN_NAME,
    profile = profile,
    originalProfile = profile,
    isSaving = false,
    screenState = EditPlanViewModel.ScreenState.Idle,
  )
}
