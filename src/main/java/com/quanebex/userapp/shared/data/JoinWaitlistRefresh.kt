/*
 * Reloads a club's appointments by calling getAppointments with the fixed flags true, then false.
 */
package com.quanebex.userapp.shared.data

internal suspend fun SchedulingService.refreshAppointmentsAfterJoin(
    clubId: String,
) = getAppointments(clubId, true, false)
