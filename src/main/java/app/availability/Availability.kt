/*
 * Describes one bookable session: its start, latest booking time, length and session type, each
 * time as an offset time.
 */
package app.availability

import com.quanebex.userapp.modules.api.apiservice.AvailabilitySessionType
import com.quanebex.userapp.modules.api.apiservice.Duration
import java.time.OffsetDateTime

data class Availability(
    val startDateTimeUtc: OffsetDateTime,
    val bookByDateTimeUtc: OffsetDateTime,
    val durationInMinutes: Duration,
    val type: AvailabilitySessionType
)
