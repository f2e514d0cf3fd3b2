/*
 * Builds locale-ordered date and time formatters from pattern skeletons.
 */
package formatting

import android.content.Context
import android.text.format.DateFormat
import java.time.format.DateTimeFormatter

/**
 * A formatter for the given skeleton (e.g. "hm", "d/M/yyyy hm") in the device locale's own order.
 */
fun dateTimeFormatter(context: Context, skeleton: String): DateTimeFormatter {
    // locales[0] is the user's first-choice locale.
    val locale = context.resources.configuration.locales[0]
    // getBestDateTimePattern reorders the skeleton for the locale, e.g. "hm" in en-US gives "h:mm
    // a".
    return DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, skeleton), locale)
}
