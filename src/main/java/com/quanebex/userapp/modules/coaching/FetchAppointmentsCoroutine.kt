/*
 * Suspending extension on CoachingViewModel that passes the search text unchanged to
 * fetchAppointments.
 */
package com.quanebex.userapp.modules.coaching

internal suspend fun CoachingViewModel.loadAppointments(searchText: String) {
    fetchAppointments(searchText)
}
