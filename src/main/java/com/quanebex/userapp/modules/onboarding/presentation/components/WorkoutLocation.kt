/*
 * Lists the workout-location choices as an Option enum; each entry holds a string resource id that
 * getName turns into localized text.
 */
package com.quanebex.userapp.modules.onboarding.presentation.components

import com.quanebex.userapp.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import options.Option

enum class WorkoutLocation(val nameResId: Int) : Option {
    ANYTIME_FITNESS(R.string.onboarding_workout_location_anytime_fitness),
    OTHER_GYM(R.string.onboarding_workout_location_other_gym),
    AT_HOME(R.string.onboarding_workout_location_home);

    /**
     * stringResource is itself composable, so getName can only be called during composition.
     */
    @Composable
    override fun getName(): String = stringResource(id = nameResId)
}
