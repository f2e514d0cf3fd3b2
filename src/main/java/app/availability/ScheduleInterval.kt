/*
 * Holds a start and an end offset time as one value.
 */
package app.availability

import java.time.OffsetDateTime

data class ScheduleInterval(
    val startDate: OffsetDateTime,
    val endDate: OffsetDateTime
)
