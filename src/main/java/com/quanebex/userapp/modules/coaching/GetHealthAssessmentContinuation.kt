/*
 * File-private suspending shortcut that awaits getHealthAssessment with no arguments.
 */
package com.quanebex.userapp.modules.coaching

private suspend fun CoachingViewModel.fetchHealthAssessment() = getHealthAssessment()
