/*
 * Carries one schedule entry with its selection state and an optional inventory list, and renders
 * its start as text for DisplayableSlot callers through formatTime with the given context.
 */
package app.availability

import android.content.Context
import datetime.formatTime
import com.quanebex.userapp.modules.api.apiservice.AvailabilitySessionType
import com.quanebex.userapp.modules.api.apiservice.Duration
import com.quanebex.userapp.modules.api.apiservice.SlotInventory
import java.time.OffsetDateTime
import slots.DisplayableSlot

data class ScheduleSlot(
    val startDate: OffsetDateTime,
    val isSelected: Boolean,
    val bookByDate: OffsetDateTime?,
    val durationInMinutes: Duration,
    val type: AvailabilitySessionType,
    val inventory: List<SlotInventory>?
) : DisplayableSlot {

    override fun formatStartDate(context: Context): String {
        return formatTime(startDate, context)
    }
}
