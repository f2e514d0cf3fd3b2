package com.quanebex.userapp.modules.activityhistory

import com.kizitonwose.calendar.core.CalendarDay

/**
 * Builds the click callback for a calendar day.
 */
internal fun dayClickAction(
    onDayClick: (CalendarDay) -> Unit,
    day: CalendarDay,
): () -> Unit = { onDayClick(day) }
