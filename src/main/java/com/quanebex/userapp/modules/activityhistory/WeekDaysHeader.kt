/*
 * Composes the row of week-day labels above a calendar month and, on every composition, reports
 * the calendar's first visible month through onMonthChanged. The seven labels are rotated so the
 * row begins at the default locale's first day of the week, and the whole row is hidden from
 * accessibility services.
 */
package com.quanebex.userapp.modules.activityhistory

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.core.CalendarMonth
import java.time.DayOfWeek
import java.time.YearMonth
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * Reports the visible month and draws the week-day names, starting at the locale's
 * first day of the week.
 */
@Composable
internal fun ColumnScope.WeekDaysHeader(
    month: CalendarMonth,
    calendarState: CalendarState,
    onMonthChanged: (YearMonth) -> Unit,
) {
    // This runs on each recomposition, not only when the month changes, so the callback can
    // receive the same month repeatedly.
    onMonthChanged(calendarState.firstVisibleMonth.yearMonth)
    // Clearing semantics with a setter that sets nothing keeps screen readers from announcing the
    // short day names.
    Row(modifier = Modifier.fillMaxWidth().clearAndSetSemantics(NoopSemanticsSetter)) {
        val firstDayOfWeek =
            WeekFields
                .of(Locale.getDefault())
                .firstDayOfWeek
        // DayOfWeek ordinals run from MONDAY=0 to SUNDAY=6. A Sunday-first locale gives pos 1, so
        // takeLast(1)=[SUNDAY] is followed by dropLast(1)=[MONDAY..SATURDAY]. A Monday-first
        // locale gives pos 7, so takeLast(7) is the whole list and dropLast(7) is empty.
        val pos = 7 - firstDayOfWeek.ordinal
        val daysOfWeek = DayOfWeek.entries.takeLast(pos) + DayOfWeek.entries.dropLast(pos)
        for (week in daysOfWeek) {
            Text(
                text = week.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
            )
        }
    }
}
