/*
 * Sets BUSY while fetching appointments for the cached user's club, and skips the fetch when there
 * is no club id.
 */
package com.quanebex.userapp.modules.coaching

import kotlinx.coroutines.flow.first

private suspend fun CoachingViewModel.refreshAppointments() {
    state = CoachingViewModel.State.BUSY
    userService.userFlow.first()?.membership?.clubId?.let { fetchAppointments(it) }
    state = CoachingViewModel.State.IDLE
}
