/*
 * Three general-fitness answers, each tied to a string resource, which the view model toggles as a
 * single choice through nullIfEqual.
 */
package com.quanebex.userapp.modules.onboarding.presentation.components

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.quanebex.userapp.R
import options.Option
import resources.asString

enum class GeneralFitnessLevel(@StringRes val nameResId: Int) : Option {
    OPTION_1(R.string.onboarding_general_fitness_option_1),
    OPTION_2(R.string.onboarding_general_fitness_option_2),
    OPTION_3(R.string.onboarding_general_fitness_option_3);

    @Composable
    override fun getName(): String = nameResId.asString()
}
