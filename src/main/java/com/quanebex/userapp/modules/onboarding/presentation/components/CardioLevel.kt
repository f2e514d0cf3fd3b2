/*
 * Three cardio-level answers, each tied to a string resource. The view model treats them as
 * single-choice, and a repeated tap clears the answer.
 */
package com.quanebex.userapp.modules.onboarding.presentation.components

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.quanebex.userapp.R
import options.Option
import resources.asString

enum class CardioLevel(@StringRes val nameResId: Int) : Option {
    OPTION_1(R.string.onboarding_cardio_level_option_1),
    OPTION_2(R.string.onboarding_cardio_level_option_2),
    OPTION_3(R.string.onboarding_cardio_level_option_3);

    @Composable
    override fun getName(): String = nameResId.asString()
}
