/*
 * One open-to-close span on a day; either time may be null.
 */
package prisavio

import com.quanebex.userapp.modules.api.apiservice.Day
import java.time.LocalTime

data class WorkPeriod(
    val dayOfWeek: Day,
    val openTime: LocalTime?,
    val closeTime: LocalTime?
)
