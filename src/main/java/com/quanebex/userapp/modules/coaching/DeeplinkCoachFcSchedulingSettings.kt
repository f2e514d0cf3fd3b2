/*
 * Loads scheduling settings as one of the deeplink's parallel fetches.
 */
package com.quanebex.userapp.modules.coaching

internal suspend fun CoachingViewModel.deeplinkCoachFcSchedulingSettings() {
    fetchSchedulingSettings()
}
