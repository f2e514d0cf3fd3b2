/*
 * Equipment answers backed by string resources. In the view model, choosing NONE removes every
 * other entry, and choosing any other entry removes NONE, so NONE never coexists with real
 * equipment.
 */
package com.quanebex.userapp.modules.onboarding.presentation.components

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.quanebex.userapp.R
import options.Option
import resources.asString

enum class Equipment(@StringRes val nameResId: Int) : Option {
    DUMBBELLS(R.string.onboarding_equipment_dumbbells),
    ELLIPTICAL(R.string.onboarding_equipment_elliptical),
    ROWER(R.string.onboarding_equipment_rower),
    STAIR_CLIMBER(R.string.onboarding_equipment_stair_climber),
    STAIR_MILL(R.string.onboarding_equipment_stair_mill),
    TREADMILL(R.string.onboarding_equipment_treadmill),
    STATIONARY_BIKE(R.string.onboarding_equipment_stationary_bike),
    NONE(R.string.onboarding_equipment_none);

    @Composable
    override fun getName(): String = nameResId.asString()
}
