/*
 * Builds a lambda that is true when exactly one goal is selected, so an empty set gives false.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import com.quanebex.userapp.modules.onboarding.presentation.components.Goal

internal fun isSingleGoal(goals: Set<Goal>) = {
    goals.size == 1
}
