/*
 * Holds one long-style localized date formatter, whose locale is the default at the time it is
 * created.
 */
package report

import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Writes the usage report's period dates in the device locale's long form. */
class DateFormatter {
    val datePrinter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
}
