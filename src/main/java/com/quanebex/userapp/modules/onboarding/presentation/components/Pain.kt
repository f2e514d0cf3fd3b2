/*
 * Pain areas with label resources. The view model toggles them in the same painOrInjuries set as
 * Injury values, so several can be chosen.
 */
package com.quanebex.userapp.modules.onboarding.presentation.components

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.quanebex.userapp.R
import options.Option
import resources.asString

enum class Pain(@StringRes val nameResId: Int) : Option {
    SHOULDER (R.string.onboarding_pain_injuries_shoulder),
    KNEE  (R.string.onboarding_pain_injuries_knee),
    BACK(R.string.onboarding_pain_injuries_back);

    @Composable
    override fun getName(): String = nameResId.asString()
}
