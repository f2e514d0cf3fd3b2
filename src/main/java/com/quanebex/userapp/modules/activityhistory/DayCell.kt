/*
 * Draws one square day cell for the activity history calendar. It works out whether the day is
 * today, selected, or inside a seven-day highlighted band, and it narrows the shared items list to
 * this day's activity entries. From those facts it picks the cell's shape, colours, clickability
 * and dots. The outer Box paints the band and handles taps. The inner Column paints the today or
 * selected circle, the day number and a row of coloured dots.
 */
package com.quanebex.userapp.modules.activityhistory

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import b3.o_2
import colors.AdjacentMonthDayTextColor
import colors.HighlightColor
import colors.InactiveDayTextColor
import colors.SelectedDayColor
import colors.WeekRangeColor
import com.quanebex.userapp.modules.auth.presentation.shared.smallSpacer
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import dates.startOfWeek
import java.time.LocalDate
import java.time.ZonedDateTime

@Composable
internal fun BoxScope.DayCell(
    selectedDate: ZonedDateTime?,
    items: List<ActivityHistoryViewModel.ListItem>,
    onDayClick: (CalendarDay) -> Unit,
    context: Context,
    day: CalendarDay,
) {
    val today = LocalDate.now()
    // The band starts one day before whatever startOfWeek returns for today, and weekEnd adds six
    // days, so weekStart..weekEnd covers seven dates inclusive.
    val weekStart = startOfWeek(today).minusDays(1)
    val weekEnd = weekStart.plusDays(6)

    val isToday = day.date == today
    val isSelected = day.date == selectedDate?.toLocalDate()
    val isStartOfWeek = weekStart == day.date
    val isEndOfWeek = weekEnd == day.date

    // Activities that fall on this day
    val dayItems =
        items.filter {
            // Only ActivityHistoryListItem entries dated on this cell's date are kept. Other
            // ListItem kinds never produce dots or enable clicks, which is why the later casts to
            // ActivityHistoryListItem hold.
            it is ActivityHistoryViewModel.ListItem.ActivityHistoryListItem && it.dateTime.toLocalDate() == day.date
        }
    val daysOfInterest =
        dayItems.map { (it as ActivityHistoryViewModel.ListItem.ActivityHistoryListItem).dateTime.toLocalDate() }
    // Every entry in daysOfInterest already equals day.date, so this is true exactly when dayItems
    // is non-empty. For example, two items on the 3rd give [3rd, 3rd] and true, and no items give
    // false.
    val isThereAnyActivity = daysOfInterest.contains(day.date)

    val weekShape =
        when {
            // The band ends get half-height rounded caps: the left side is rounded on weekStart
            // and the right side on weekEnd. The days between stay square so the band reads as one
            // pill.
            isStartOfWeek -> RoundedCornerShape(topStartPercent = 50, bottomStartPercent = 50)
            isEndOfWeek -> RoundedCornerShape(topEndPercent = 50, bottomEndPercent = 50)
            else -> RoundedCornerShape(0)
        }

    val weekColor =
        if (day.date >= weekStart && day.date <= weekEnd) WeekRangeColor else Color.Transparent

    // Taps are enabled only for dates not after today that have at least one activity. The click
    // lambda is remembered, keyed on onDayClick and day, so the same instance is reused across
    // recompositions.
    Box(
        modifier =
            Modifier
                .aspectRatio(1f)
                .clip(weekShape)
                .background(weekColor)
                .clickable(
                    enabled = day.date <= today && isThereAnyActivity,
                    onClick = remember(onDayClick, day) { dayClickAction(onDayClick, day) },
                ),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier =
                Modifier
                    .aspectRatio(1f)
                    .clip(if (!isToday && !isSelected) RoundedCornerShape(0) else CircleShape)
                    .background(
                        when {
                            isToday -> HighlightColor
                            isSelected -> SelectedDayColor
                            // The strict comparisons leave the inner Column transparent on the two
                            // band ends, so the outer Box's rounded caps show through instead of a
                            // square fill.
                            day.date > weekStart && day.date < weekEnd -> WeekRangeColor
                            else -> Color.Transparent
                        },
                    ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This remembered flag is read here but set by the dot Row below, so the first
            // composition draws no spacer. Once the flag is set, the state write triggers
            // recomposition and the 5-unit spacer appears above the number. Nothing in this
            // function resets it to false.
            var hasDots by remember { mutableStateOf(false) }
            if (hasDots) {
                smallSpacer(5)
            }

            val textColor =
                when {
                    isToday -> MaterialTheme.colors.d()
                    isSelected -> HighlightColor
                    // Days with activity are coloured by position and age. A month date up to
                    // today and newer than 180 days ago gets c(). An in-date from a neighbouring
                    // month gets AdjacentMonthDayTextColor. An out-date on or after today is
                    // transparent, and an earlier out-date gets the adjacent colour. Dates 180 or
                    // more days back, and future month dates, get InactiveDayTextColor.
                    isThereAnyActivity ->
                        if ((day.position != DayPosition.MonthDate || day.date <= LocalDate.now()) &&
                            day.date > today.minusDays(180)
                        ) {
                            when {
                                day.position == DayPosition.MonthDate -> MaterialTheme.colors.c()
                                day.position != DayPosition.InDate &&
                                    (day.position != DayPosition.OutDate || day.date >= today) -> Color.Transparent
                                else -> AdjacentMonthDayTextColor
                            }
                        } else {
                            InactiveDayTextColor
                        }
                    else -> InactiveDayTextColor
                }

            // The number's semantics are replaced with the spoken date and this day's item count,
            // built from dayItems rather than from all items.
            Text(
                text = day.date.dayOfMonth.toString(),
                modifier =
                    Modifier
                        .padding(bottom = currentAppDimens().spacing.xtraSmall)
                        .clearAndSetSemantics(dayAccessibilityDescription(day, dayItems, context)),
                color = textColor,
                fontWeight = if (isSelected) o_2.E else o_2.B,
            )

            Row(
                modifier = Modifier.wrapContentSize().fillMaxWidth(),
                horizontalArrangement =
                    Arrangement.spacedBy(currentAppDimens().spacing.halfOfXxtraSmall, Alignment.CenterHorizontally),
            ) {
                // One dot per distinct activity colour
                val dotColors = ArrayList<Color>()
                dayItems.forEach { item ->
                    hasDots = true
                    val color = (item as ActivityHistoryViewModel.ListItem.ActivityHistoryListItem).getItemColor()
                    // Dots are de-duplicated by colour in first-seen order, so items coloured red,
                    // red, blue draw two dots: red, then blue.
                    if (!dotColors.contains(color)) {
                        dotColors.add(color)
                        Box(
                            Modifier
                                .clip(CircleShape)
                                .background(color)
                                .size(5.dp),
                        )
                    }
                }
            }
        }
    }
}
