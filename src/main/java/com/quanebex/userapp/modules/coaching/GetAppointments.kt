/*
 * Exposes appointment fetching for a club by delegating directly to fetchAppointments.
 */
package com.quanebex.userapp.modules.coaching

internal suspend fun CoachingViewModel.getAppointments(clubId: String?): Appointments? = fetchAppointments(clubId)
