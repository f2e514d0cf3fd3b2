// Stand-in for Twilio Conversations' DateUtils (no registry serves the SDK).
package com.twilio.conversations.internal

import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.TimeZone

object DateUtils {
    /** Reads an ISO 8601 date and time with its offset, such as 2024-05-01T10:00:00Z. */
    fun parseIso8601DateTime(text: String): Date = Date.from(OffsetDateTime.parse(text).toInstant())

    /** Writes an ISO 8601 date and time in [zone], or in UTC when it is null. */
    fun formatIso8601DateTime(date: Date, zone: TimeZone?): String =
        DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(date.toInstant().atZone(zone?.toZoneId() ?: ZoneOffset.UTC))
}
