/*
 * Builds the item-content lambda for a lazy list of staffed hours, where each index is one day's
 * StaffedHoursItem. The day is drawn as a column with one row per work period. In each row, a
 * weighted left cell takes the remaining width and holds the day name or a blank. A right cell
 * with a minimum width holds the formatted open and close times, or the unstaffed text. The whole
 * column is merged into one accessibility node with a fixed content description.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.LocalColorSchemeHolder

import android.text.format.DateFormat

import fonts.AppFonts

import prisavio.StaffedHoursItem

import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * This is the minimum width of the time cell, shared by every row and every day. Times stay in one
 * vertical column unless a formatted range is wider than this.
 */
private const val TIME_COLUMN_WIDTH_DP = 140

// Item content for the staffed hours list: one row per work period, the day name only on the first row.
fun GymDetailsScheduleContent(schedules: List<StaffedHoursItem>): @Composable LazyItemScope.(Int) -> Unit =
    { index ->
        val dayEntry = schedules[index]
        val colors = LocalColorSchemeHolder.current
        Column(
            Modifier.fillMaxWidth()
                .padding(horizontal = colors.spacing.medium)
                .semantics(mergeDescendants = true) { contentDescription = "Staffed hours list" },
        ) {
            // This shadows the outer colors with a value read from the same composition local.
            val colors = LocalColorSchemeHolder.current
            // One modifier is shared by the day cell, the spacer and the time cell, so all three
            // get the same vertical padding and the row's baselines line up.
            val rowModifier = Modifier.padding(vertical = colors.spacing.small)
            // If workPeriods is empty, no rows are drawn, so the day name does not appear at all
            // for that entry.
            dayEntry.workPeriods.forEachIndexed { periodIndex, period ->
                Row {
                    // Only the first period shows the day name. Later periods of the same day get
                    // a blank of equal weight instead, so their times stay under the first.
                    if (periodIndex == 0) {
                        // The day name is taken from the string array by the enum ordinal. The
                        // array must list days in the enum's declaration order and have an entry
                        // for every ordinal, or the lookup throws. For example, ordinal 0 picks
                        // the first array entry.
                        Text(
                            text = stringArrayResource(R.array.gym_details_days)[dayEntry.dayOfWeek.ordinal],
                            modifier = rowModifier.weight(1f),
                            maxLines = 1,
                            style = TextStyle(
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium,
                                fontStyle = FontStyle.Normal,
                                fontFamily = AppFonts.primary,
                                letterSpacing = -0.24.sp,
                                lineHeight = 28.sp,
                            ),
                        )
                    } else {
                        // The spacer takes the same weight as the day text, which keeps the time
                        // cell pushed to the right edge.
                        Spacer(rowModifier.weight(1f))
                    }
                    val context = LocalContext.current
                    // A time range is shown only when both openTime and closeTime are present. If
                    // either one is null, the row shows the unstaffed string instead.
                    val timeText = if (
                        period.openTime != null && period.closeTime != null
                    ) {
                        // The "hm" skeleton asks Android for the locale's preferred
                        // hour-and-minute pattern, which picks the 12- or 24-hour form for that
                        // locale.
                        val tf = DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(Locale.getDefault(), "hm"))
                        // Lowercasing with Locale.ROOT turns a day-period marker such as "PM" into
                        // "pm" without locale-specific case rules. The result reads as, for
                        // example, "9:00 am - 5:30 pm".
                        val open = period.openTime.format(tf).lowercase(Locale.ROOT)
                        val close = period.closeTime.format(tf).lowercase(Locale.ROOT)
                        "$open - $close"
                    } else {
                        stringResource(R.string.gym_details_unstaffed)
                    }
                    // The time cell grows past the minimum width when its text is longer, so only
                    // narrower ranges align exactly.
                    Text(
                        timeText,
                        modifier = rowModifier.sizeIn(minWidth = TIME_COLUMN_WIDTH_DP.dp),
                        maxLines = 1,
                        style = TextStyle(
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                            fontStyle = FontStyle.Normal,
                            fontFamily = AppFonts.primary,
                            letterSpacing = -0.24.sp,
                            lineHeight = 28.sp,
                        ),
                    )
                }
            }
        }
    }
