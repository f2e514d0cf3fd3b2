package app.club

import app.availability.ScheduleInterval
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * One page of a member's appointments: the page number [start] within a scheduling window, by
 * default the 21 days from local midnight today, so keys made on the same day are equal.
 */
data class PagingKey(
    val membershipId: String,
    val start: Int = 1,
    val schedule: ScheduleInterval = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime()
        .withOffsetSameInstant(ZoneOffset.UTC).let { ScheduleInterval(it, it.plusDays(21)) },
)
