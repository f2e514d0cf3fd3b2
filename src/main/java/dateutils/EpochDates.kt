package dateutils

import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

/** The moment of these epoch milliseconds, in UTC. */
fun Long.toZonedDateTime(): ZonedDateTime = Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC)
