package datetime

import android.content.Context
import android.text.format.DateFormat
import java.time.OffsetDateTime
import java.util.Date

/** The time of day in the device's zone, in its 12- or 24-hour setting. */
fun formatTime(time: OffsetDateTime, context: Context): String =
    DateFormat.getTimeFormat(context).format(Date.from(time.toInstant()))
