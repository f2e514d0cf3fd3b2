/*
 * Fitness goals backed by string resources. Several may be selected at once. Only a set consisting
 * solely of LOSE_WEIGHT, or a primary goal of LOSE_WEIGHT, makes the view model suggest a goal
 * weight below the current weight.
 */
package com.quanebex.userapp.modules.onboarding.presentation.components

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.quanebex.userapp.R
import options.Option
import resources.asString

enum class Goal(@StringRes val nameResId: Int) : Option {
    STRENGTH (R.string.onboarding_fitness_goals_strength),
    MUSCLES  (R.string.onboarding_fitness_goals_muscles),
    LOSE_WEIGHT(R.string.onboarding_fitness_goals_lose_weight),
    ENDURANCE(R.string.onboarding_fitness_goals_endurance),
    ATHLETIC_PERFORMANCE(R.string.onboarding_fitness_goals_athletic_performance),
    GENERAL_FITNESS(R.string.onboarding_fitness_goals_general_fitness);

    @Composable
    override fun getName(): String = nameResId.asString()
}
