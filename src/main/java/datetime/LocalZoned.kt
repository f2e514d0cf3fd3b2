package datetime

import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

/** The same instant in the device's time zone. */
fun OffsetDateTime.toLocalZoned(): ZonedDateTime = atZoneSameInstant(ZoneId.systemDefault())
