package com.quanebex.userapp.modules.coaching.classdetails

import com.quanebex.userapp.modules.api.apiservice.AppointmentResource
import com.quanebex.userapp.modules.api.internal.retrofit.getOrThrow
import com.quanebex.userapp.modules.coaching.classdetails.ClassDetailsViewModel.State
import com.quanebex.userapp.modules.coaching.data.toAppointment
import com.quanebex.userapp.shared.data.SchedulingError
import kotlinx.coroutines.flow.first
import reporting.AnalyticsEvent
import reporting.report
import state.CancelState

class CancelReservation(
    private val model: ClassDetailsViewModel,
) {
    suspend operator fun invoke() {
        // With no user, or a user without membership, nothing runs and the state is never set
        // busy.
        model.userService.user.first()?.let { user ->
            // Nothing to cancel without a membership
            val membership = user.membership ?: return@let
            try {
                model.state = State.BUSY
                val appResource = model.schedulingService.cancelGroupSession(
                    model.currentClub().afNumber,
                    model.currentAppointment().appointmentId,
                    model.currentAppointment().startDateTimeUtc,
                    model.currentAppointment().durationInMinutes,
                ).getOrThrow() as AppointmentResource
                // The returned resource replaces the current appointment before loading is
                // flagged, so later reads see the cancelled appointment.
                model.appointment.value = appResource.appointment.toAppointment()
                model.isLoading.value = true
            } catch (e: Exception) {
                // SchedulingError failures are not reported to analytics; every other exception is
                // reported with the membership, appointment and computed end time.
                if (e !is SchedulingError) {
                    AnalyticsEvent.ReservationCancelFailed(
                        membership.id,
                        model.currentAppointment().appointmentId,
                        model.currentAppointment().startDateTimeUtc,
                        model.currentAppointment().startDateTimeUtc.plusMinutes(model.currentAppointment().durationInMinutes.toLong())
                    ).report(e)
                }
                // Both error kinds still go to the view model's exception handler after the
                // optional report.
                model.handleException(e)
            } finally {
                // Runs on success and failure, so the cancel state reflects the appointment after
                // any update and the state always returns to idle.
                model.cancelState = CancelState(model.currentAppointment())
                model.state = State.IDLE
            }
        }
    }
}
