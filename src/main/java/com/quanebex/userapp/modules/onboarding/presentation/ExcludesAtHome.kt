/*
 * Builds a lambda that is true when the given location set does not contain AT_HOME.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import com.quanebex.userapp.modules.onboarding.presentation.components.WorkoutLocation

internal fun excludesAtHome(locations: Set<WorkoutLocation>) = {
    !locations.contains(WorkoutLocation.AT_HOME)
}
