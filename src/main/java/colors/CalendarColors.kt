/*
 * Top-level opaque colours; HighlightColor repeats the value of AppColors.Highlight as a separate
 * constant.
 */
package colors

import androidx.compose.ui.graphics.Color

// Day cell colours of the activity history calendar.
val WeekRangeColor = Color(0xFFEDE7F6)
val HighlightColor = Color(0xFF6244BB)
val SelectedDayColor = Color(0xFF221551)
val InactiveDayTextColor = Color(0xFF9E9E9E)
val AdjacentMonthDayTextColor = Color(0xFFC7C7C7)
