/*
 * Builds locale-aware time formatters from skeletons and formats times in the device zone.
 * formatter keeps only the skeleton's letters, so "d/M/yy hm" becomes "dMyyhm". bestTimePattern
 * then swaps h for H on 24-hour devices before the locale chooses the field order and separators.
 */
package dates

import android.content.Context
import android.text.format.DateFormat
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The locale's pattern for a time skeleton such as "hm", in the device's 12- or 24-hour setting. */
fun bestTimePattern(context: Context, skeleton: String): String = DateFormat.getBestDateTimePattern(
    Locale.getDefault(),
    if (DateFormat.is24HourFormat(context)) skeleton.replace('h', 'H') else skeleton,
)

/** [time] in the device's zone, written with [pattern]. */
fun formatDateTime(time: OffsetDateTime, pattern: String): String =
    DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).format(time.atZoneSameInstant(ZoneId.systemDefault()))

/** Formatters in the locale's order for a skeleton such as "d/M/yy hm" (separators are the locale's own). */
object DateFormatting {
    fun formatter(context: Context, skeleton: String): DateTimeFormatter =
        DateTimeFormatter.ofPattern(bestTimePattern(context, skeleton.filter { it.isLetter() }), Locale.getDefault())

    // Keeps the instant and changes only the zone, so the wall-clock reading can shift.
    fun toLocal(time: OffsetDateTime) = time.atZoneSameInstant(ZoneId.systemDefault())
}
