/*
 * Shows a horizontally paged calendar whose day cells come from ActivityHistoryFragmentDay and
 * whose month headers come from ActivityHistoryFragmentMonthHeader. The constructor holds the
 * callbacks, the calendar state, the reference time, the list items and a context. invoke copies
 * these into locals and passes them to the calendar's slot lambdas. Drag gestures are reported to
 * onChanged, day taps to onDayClick, and header month changes to onMonthChanged. The ColumnScope
 * argument is not used.
 */
package com.quanebex.userapp.modules.activityhistory

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import app.theme3.ColorPalette
import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.compose.CalendarState
import java.time.YearMonth
import java.time.ZonedDateTime

internal class CalenderView4(
    private val onChanged: (Boolean) -> Unit,
    private val state: CalendarState,
    private val time: ZonedDateTime,
    private val items: List<ActivityHistoryViewModel.ListItem>,
    private val onDayClick: (CalendarDay) -> Unit,
    private val context: Context,
    private val onMonthChanged: (YearMonth) -> Unit
) {
    @Composable
    operator fun invoke(
        p1: ColumnScope
    ) {
    
    // Because pointerInput is keyed on Unit, its gesture block is not restarted on recomposition,
    // so it keeps the onChanged it captured when it first ran.
    val onChanged = this@CalenderView4.onChanged
    // Drag gestures on the calendar are collected and reported through onChanged.
    val modifier = Modifier
        .background(ColorPalette.paletteColor26)
        .pointerInput(Unit) { collectMonthChanges(onChanged) }
    // The same CalendarState object goes to the calendar and to every month header.
    val state = this@CalenderView4.state
    val time = this@CalenderView4.time
    val items = this@CalenderView4.items
    val onDayClick = this@CalenderView4.onDayClick
    val context = this@CalenderView4.context
    val onMonthChanged = this@CalenderView4.onMonthChanged
    HorizontalCalendar(
        modifier = modifier,
        state = state,
        dayContent = { day ->
        ActivityHistoryFragmentDay(day = day,
            time = time,
            items = items,
            onDayClick = onDayClick,
            context = context)
    },
        monthHeader = { month ->
        ActivityHistoryFragmentMonthHeader(currentMonth = month,
            state = state,
            onMonthChanged = onMonthChanged)
    }
    )
    }
}
