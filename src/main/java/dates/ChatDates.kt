/*
 * Turns epoch millis into a device-zone time and formats it with a locale pattern. On 24-hour
 * devices every h in the skeleton becomes H first, so "hm" asks for "Hm".
 */
package dates

import android.content.Context
import android.text.format.DateFormat
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The moment [millis] after the epoch, in the device's zone. */
fun fromMillis(millis: Long): OffsetDateTime = OffsetDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())

/** The locale's pattern for [skeleton], in 24-hour form when the device uses it. */
fun getLocalizedPattern(context: Context, skeleton: String): String =
    DateFormat.getBestDateTimePattern(Locale.getDefault(), if (DateFormat.is24HourFormat(context)) skeleton.replace('h', 'H') else skeleton)

/**
 * Writes the fields exactly as the date holds them, with no zone conversion.
 */
fun format(date: OffsetDateTime, pattern: String): String = date.format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))
