/*
 * Builds a lambda that is true when the selected option is anything other than Goal.LOSE_WEIGHT.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import com.quanebex.userapp.modules.onboarding.presentation.components.Goal
import options.Option

internal fun isNotLoseWeight(selection: Option) = {
    selection != Goal.LOSE_WEIGHT
}
