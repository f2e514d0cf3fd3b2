/*
 * Cancels the model's current group-session reservation through its scheduling service, swaps in
 * any returned appointment and opens the confirm dialog. Failures go to the model's exception
 * handling, and busy and idle state bracket the call.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import app.scheduling.analytics.AnalyticsEvent
import app.scheduling.analytics.ErrorReporter
import com.quanebex.userapp.modules.api.internal.retrofit.getOrThrow
import com.quanebex.userapp.modules.coaching.classdetails.ClassDetailsViewModel.State
import com.quanebex.userapp.modules.coaching.data.toAppointment
import com.quanebex.userapp.shared.data.SchedulingError
import kotlinx.coroutines.flow.first
import cancellation.CancelState

class CancelReservation(
    private val model: ClassDetailsViewModel,
) {
    suspend operator fun invoke() {
        // Only the first emitted user is read; if it is null nothing runs, so the state never
        // becomes busy.
        model.userService.userFlow.first()?.let { user ->
            // Nothing to cancel without a membership
            val membership = user.membership ?: return@let
            try {
                model.state = State.BUSY
                val appResource = model.schedulingService.cancelGroupSession(
                    model.club.afNumber,
                    model.appointment.id,
                    model.appointment.startDateTimeUtc,
                    model.appointment.durationInMinutes,
                ).getOrThrow()
                appResource.appointment?.let { model.appointment = it.toAppointment(membership.memberId) }
                model.showCancelConfirmDialog.value = true
            } catch (e: Exception) {
                if (e !is SchedulingError) {
                    // Scheduling errors skip reporting but still reach processException; the
                    // reported end is start plus duration, so 10:00 with 45 minutes gives 10:45.
                    ErrorReporter.reportError(AnalyticsEvent.CancelGroupSession(
                        membership.memberId,
                        model.appointment.id,
                        model.appointment.startDateTimeUtc,
                        model.appointment.startDateTimeUtc.plusMinutes(model.appointment.durationInMinutes.toLong())
                    ), e)
                }
                model.processException(e)
            } finally {
                // This runs on success and failure alike, so the cancel state takes whichever
                // appointment is held and busy is always cleared.
                model.cancelState = CancelState(model.appointment)
                model.state = State.IDLE
            }
        }
    }
}
