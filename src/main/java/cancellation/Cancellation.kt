/*
 * Pairs an appointment with its cancel step and derives the next step from that step and the
 * current time.
 */
package cancellation

import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.CancelStatus
import java.time.OffsetDateTime

/** An appointment the member is cancelling, and the step its cancel flow is at. */
data class CancelState(val appointment: Appointment, val status: CancelStatus = CancelStatus.INITIAL) {
    companion object {
        fun withStatus(state: CancelState, status: CancelStatus) = state.copy(status = status)
    }
}

/**
 * A first request is free before the appointment's cancel-by time (confirm), charged after it where the
 * appointment allows that, else refused; confirming a confirm or charge step allows the cancellation.
 */
object CancelStatusResolver {
    fun resolve(state: CancelState, now: OffsetDateTime = OffsetDateTime.now()): CancelStatus = when (state.status) {
        CancelStatus.INITIAL -> when {
            // The test is strictly before: exactly at the cancel-by time this is false, and the
            // charge rule decides.
            now.isBefore(state.appointment.cancelByDateTimeUtc) -> CancelStatus.CONFIRM
            // A null flag counts as false, giving DENIED.
            state.appointment.isCancelableWithCharge == true -> CancelStatus.CHARGE
            else -> CancelStatus.DENIED
        }
        // Every other step, ALLOW and DENIED among them, comes back as it is.
        CancelStatus.CONFIRM, CancelStatus.CHARGE -> CancelStatus.ALLOW
        else -> state.status
    }
}

/**
 * Always uses the current clock.
 */
fun computeCancelStatus(state: CancelState): CancelStatus = CancelStatusResolver.resolve(state)
