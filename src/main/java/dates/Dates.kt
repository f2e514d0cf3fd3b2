/*
 * Small date helpers for formatting by pattern or locale style, converting to epoch millis, and
 * giving a sample date for hints.
 */
package dates

import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The date in [pattern], or in the locale's medium style when none is given; empty for no date. */
fun formatDate(date: LocalDate?, pattern: String? = null): String {
    // The formatter is built before the null check, so an invalid pattern throws even when date is
    // null.
    val formatter = pattern?.let { DateTimeFormatter.ofPattern(it) } ?: DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
    return date?.format(formatter) ?: ""
}

/** Epoch milliseconds of this moment. */
fun OffsetDateTime.toLong(): Long = toInstant().toEpochMilli()

object DateDefaults {
    /** Sample birth date shown as the format hint of date fields. */
    val placeholderDate: LocalDate = LocalDate.of(1990, 12, 31)
}
