/*
 * Delegates directly to fetchSchedulingSettings, with no other work done here.
 */
package com.quanebex.userapp.modules.coaching

internal suspend fun CoachingViewModel.deeplinkCoachPcSchedulingSettings() {
    fetchSchedulingSettings()
}
