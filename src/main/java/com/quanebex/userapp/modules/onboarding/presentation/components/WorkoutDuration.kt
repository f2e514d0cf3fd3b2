/*
 * Workout-duration answers backed by string resources. The view model handles RANDOM like any
 * other entry: a single choice that clears when tapped again.
 */
package com.quanebex.userapp.modules.onboarding.presentation.components

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.quanebex.userapp.R
import options.Option
import resources.asString

enum class WorkoutDuration(@StringRes val nameResId: Int) : Option {
    OPTION_1(R.string.onboarding_workout_duration_option_1),
    OPTION_2(R.string.onboarding_workout_duration_option_2),
    OPTION_3(R.string.onboarding_workout_duration_option_3),
    OPTION_4(R.string.onboarding_workout_duration_option_4),
    RANDOM(R.string.onboarding_workout_duration_random);

    /**
     * getName is composable, so a label can only be read from composable code.
     */
    @Composable
    override fun getName(): String = nameResId.asString()
}
