package timeformat

import android.content.Context
import dates.format
import dates.getLocalizedPattern
import java.time.OffsetDateTime

/** A chat message's time of day in the locale's (and device's 12/24-hour) form. */
fun formatChatTime(date: OffsetDateTime, context: Context): String = format(date, getLocalizedPattern(context, "hm"))
