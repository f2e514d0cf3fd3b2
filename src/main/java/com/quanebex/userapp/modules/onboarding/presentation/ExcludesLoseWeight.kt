/*
 * Builds a lambda that is true when the given goal set does not contain LOSE_WEIGHT.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import com.quanebex.userapp.modules.onboarding.presentation.components.Goal

internal fun excludesLoseWeight(goals: Set<Goal>) = {
    !goals.contains(Goal.LOSE_WEIGHT)
}
