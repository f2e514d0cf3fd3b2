/*
 * Checks which cancellation step CancelStatusResolver.resolve picks. The choice depends on the
 * cancel-by deadline, whether a late charge is allowed, and the current status.
 */
package cancellation

import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.CancelStatus
import java.time.OffsetDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class CancelStatusResolverTest {
    /**
     * A fixed instant, so deadlines an hour either side give the same result on every run.
     */
    private val now = OffsetDateTime.parse("2026-03-02T10:00:00Z")

    /**
     * Appointment a day ahead whose cancel-by deadline and withCharge flag vary; the status
     * defaults to INITIAL.
     */
    private fun state(cancelBy: OffsetDateTime, withCharge: Boolean?, status: CancelStatus = CancelStatus.INITIAL) = CancelState(
        Appointment("a1", "123", "PT", now.plusDays(1), now, cancelBy, 60, Appointment.Type.PERSONAL_TRAINING, withCharge,
            null, 1, null, null, null, null, true),
        status,
    )

    @Test
    fun aFirstRequestIsFreeBeforeTheDeadlineThenChargedWhereAllowedElseRefused() {
        // Before the deadline the flag does not matter and the result is CONFIRM. After it, true
        // gives CHARGE and null gives DENIED.
        assertEquals(CancelStatus.CONFIRM, CancelStatusResolver.resolve(state(now.plusHours(1), false), now))
        assertEquals(CancelStatus.CHARGE, CancelStatusResolver.resolve(state(now.minusHours(1), true), now))
        assertEquals(CancelStatus.DENIED, CancelStatusResolver.resolve(state(now.minusHours(1), null), now))
    }

    @Test
    fun confirmingAConfirmOrChargeStepAllowsTheCancellationButARefusalStays() {
        // From CHARGE or CONFIRM the next step is ALLOW, while DENIED stays DENIED.
        assertEquals(CancelStatus.ALLOW, CancelStatusResolver.resolve(state(now.minusHours(1), true, CancelStatus.CHARGE), now))
        assertEquals(CancelStatus.ALLOW, CancelStatusResolver.resolve(state(now.plusHours(1), false, CancelStatus.CONFIRM), now))
        assertEquals(CancelStatus.DENIED, CancelStatusResolver.resolve(state(now.minusHours(1), null, CancelStatus.DENIED), now))
    }
}
