/*
 * Delegates to the view model's fetchSchedulingSettings, discarding its result.
 */
package com.quanebex.userapp.modules.coaching

internal suspend fun deeplinkCoachSchedulePcSettings(model: CoachingViewModel) {
    model.fetchSchedulingSettings()
}
