package com.quanebex.userapp.modules.activityhistory

import android.content.Context
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.quanebex.userapp.R
import com.kizitonwose.calendar.core.CalendarDay
import java.util.StringJoiner

/**
 * Builds the semantics applied to a calendar day's number: day of week, month, day,
 * year and the count of [items] on that day, joined by spaces.
 */
internal fun dayAccessibilityDescription(
    day: CalendarDay,
    items: List<ActivityHistoryViewModel.ListItem>,
    context: Context,
): (SemanticsPropertyReceiver) -> Unit =
    { semantics ->
        semantics.contentDescription =
            StringJoiner(" ")
                .add(day.date.dayOfWeek.name)
                .add(day.date.month.name)
                .add(day.date.dayOfMonth.toString())
                .add(day.date.year.toString())
                .add(":")
                .add(items.size.toString())
                .add(context.resources.getQuantityString(R.plurals.items, items.size))
                .toString()
    }
