/*
 * File-private suspending shortcut returning the result of getSchedulingSettings, which takes no
 * arguments.
 */
package com.quanebex.userapp.modules.coaching

private suspend fun CoachingViewModel.fetchSchedulingSettingsOnLaunch() = getSchedulingSettings()
