package com.quanebex.userapp.modules.onboarding.presentation

import com.quanebex.userapp.modules.onboarding.presentation.components.Goal
import selection.SelectionOption

/**
 * Returns a lambda that is true for every selection except losing weight.
 */
internal fun isNotLoseWeight(selection: SelectionOption) = {
    selection != Goal.LOSE_WEIGHT
}
